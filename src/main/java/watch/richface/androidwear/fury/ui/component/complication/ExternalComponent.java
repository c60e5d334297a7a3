/*
 * Draws one watch-face complication slot from Wear complication data, as text, a ranged-value arc,
 * an icon or an image on a circle or pill background. onComplicationUpdate runs when data arrives:
 * it prepares the shared image drawable, its bounds and the background rectangle, and resets the
 * text size. Each frame, drawAmbientMode or drawInteractiveMode reads the slot's current data from
 * ConfigData again, draws the background and sends the data to a type-specific draw method. Those
 * methods choose a layout code from what the data holds and share one text paint, one string
 * buffer and one cached multi-line layout. initComponent must run first, because every other path
 * uses the paints and background bitmaps it creates.
 */
package watch.richface.androidwear.fury.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.graphics.drawable.VectorDrawable;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationText;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;

import watch.richface.androidwear.fury.model.Position;
import watch.richface.androidwear.fury.model.WatchModel;
import watch.richface.androidwear.fury.ui.component.base.BaseComponent;
import watch.richface.androidwear.fury.util.ColorUtil;
import watch.richface.androidwear.fury.util.ComplicationBgRender;
import watch.richface.androidwear.fury.util.CustomDynamicLayout;
import watch.richface.shared.bitmap.BitmapUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;

/**
 * Each instance is bound to one ComplicationPosition for its whole life, and that position's
 * ordinal is the slot id used both to fetch data from ConfigData and to filter incoming updates.
 */
public class ExternalComponent extends BaseComponent {

    private static final String TAG = "ExternalComponent";

    /**
     * Local layout codes returned by getTextType and getRangeType; they are separate from the
     * ComplicationData type constants and only need to differ from each other within each group.
     */
    private static final int SHOW_RANGE_TITLE_VALUE = 4;
    private static final int SHOW_RANGE_VALUE = 3;
    private static final int SHOW_TEXT_ICON = 2;
    private static final int SHOW_RANGE_VALUE_ICON = 5;
    private static final int SHOW_TEXT = 0;
    private static final int SHOW_TEXT_TITLE = 1;
    /**
     * Fractions passed to getPaddingFromBitmap: 0.35 for an icon that shares a small slot with
     * text or an arc, 0.25 for an icon shown alone or a non-photo small image, and 0.03 for photos
     * and the background rectangle.
     */
    private static final float PADDING_ICON_SMALL = 0.35f;
    private static final float PADDING_ICON = 0.25f;
    private static final float PADDING_IMAGE = 0.03f;
    private boolean photoImageStyle;
    private final ComplicationPosition complicationPosition;
    private Position componentPosition;
    /**
     * Drawable shared by every draw path. Each update of this slot replaces it or sets it to null,
     * and its bounds are kept in complicationImageDimension.
     */
    private Drawable componentImage;
    private TextPaint textPaint = new TextPaint();
    private Paint circlePaint = new Paint();
    private Bitmap circleComplicationBackground;
    private Bitmap pillComplicationBackground;
    private Paint complicationBgPaint;
    /**
     * Set from the pill or circle background when the data type changes. It serves as the oval for
     * the arc, and images are centered on the slot by subtracting its center.
     */
    private RectF complicationBgDimension = new RectF();
    private Rect complicationImageDimension = new Rect();
    private Rect longTextHeightDimension = new Rect();
    /**
     * Reused text buffer; each draw method clears it before filling it, and setTextOnLayout
     * compares its contents with oldValue.
     */
    private StringBuilder sbValue = new StringBuilder();
    /**
     * Grayscale filter built once in initComponent and applied to small images in ambient mode.
     */
    private ColorMatrixColorFilter filter;
    /**
     * Last seen data type. drawExternalData writes it every frame and drawBackground reads it.
     * onComplicationUpdate rebuilds the background rectangle only when the incoming type differs
     * from it.
     */
    private int complicationTypeId;
    /**
     * Multi-line layout used for long text in top and bottom slots; it is built only by
     * setTextOnLayout.
     */
    private DynamicLayout dynamicLayoutLongText;
    /**
     * Together with oldValue, this caches dynamicLayoutLongText so a new layout is built only when
     * the text or its width changes, not on every frame.
     */
    private boolean hasRecalculated;
    private String oldValue;
    /**
     * This is reset only when long-text data arrives. The shrunken text size stays on textPaint
     * until the next update of this slot restores the normal size.
     */
    private boolean hasTextSizeCalculated;

    public ExternalComponent(Context context,
                             ComplicationPosition complicationPosition) {
        super(context);
        this.complicationPosition = complicationPosition;
    }

    @Override
    public void initComponent(Position position) {
        // Sets up the paints, the background bitmaps and the grey filter that every draw and
        // update path uses, so this must run before any of them.
        Typeface primaryTypeface = WatchModel.get()
                .getPrimaryTypeface();
        componentPosition = position;
        textPaint.setTypeface(primaryTypeface);
        textPaint.setColor(Color.WHITE);
        // Scaled size 24 is the normal text size; onComplicationUpdate sets it again because
        // two-line long text shrinks it.
        textPaint.setTextSize(getScaledSize(24));
        textPaint.setAntiAlias(true);
        circlePaint.setAntiAlias(true);
        circlePaint.setFlags(Paint.DITHER_FLAG);
        circlePaint.setColor(Color.WHITE);
        // The stroke draws the ranged-value arc, and round caps give the arc rounded ends.
        circlePaint.setStrokeWidth(getScaledSize(5));
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeCap(Paint.Cap.ROUND);
        circlePaint.setAntiAlias(true);
        complicationBgPaint = new Paint();
        complicationBgPaint.setAntiAlias(true);
        complicationBgPaint.setDither(true);
        complicationBgPaint.setFilterBitmap(true);
        circleComplicationBackground = ComplicationBgRender.get()
                .getCircleComplicationImage(true);
        pillComplicationBackground = ComplicationBgRender.get()
                .getPillComplicationImage(true);
        ColorMatrix colorMatrix = new ColorMatrix();
        // A saturation of 0 removes all color, so the filter turns images grey.
        colorMatrix.setSaturation(0);
        filter = new ColorMatrixColorFilter(colorMatrix);
        // The component starts with the interactive colors.
        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        drawExternalData(canvas, false);
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        drawExternalData(canvas, true);
    }

    @Override
    public void onAmbientModeChange(boolean isAmbient) {
        super.onAmbientModeChange(isAmbient);
        // Antialiasing is switched on all three paints before the colors are set for the new mode.
        switchAntialias(isAmbient, textPaint, complicationBgPaint, circlePaint);
        onColorChange(isAmbient);
    }

    @Override
    public void onColorChange(boolean isAmbient) {
        super.onColorChange(isAmbient);
        // Text is white in both modes; only the arc color follows the configured text color for
        // the mode.
        if (isAmbient) {
            textPaint.setColor(Color.WHITE);
            circlePaint.setColor(ConfigData.get().textColorAmbient);
        } else {
            textPaint.setColor(Color.WHITE);
            circlePaint.setColor(ConfigData.get().textColor);
        }
    }

    /**
     * Reads this slot's data from ConfigData on every frame instead of keeping what
     * onComplicationUpdate received. When the data is absent or inactive, nothing is drawn, not
     * even the background.
     */
    private void drawExternalData(Canvas canvas, boolean isInteractive) {
        ComplicationData complicationData = ConfigData.get()
                .getComplicationData(complicationPosition.ordinal());
        long now = System.currentTimeMillis();
        if (complicationData != null && complicationData.isActive(now)) {
            // Written before drawBackground runs so that it chooses the background for this
            // frame's type.
            complicationTypeId = complicationData.getType();
            switch (complicationData.getType()) {
                case ComplicationData.TYPE_SHORT_TEXT:
                // No-permission data is drawn like short text.
                case ComplicationData.TYPE_NO_PERMISSION: {
                    drawBackground(canvas, isInteractive);
                    drawShortTextComplication(canvas, complicationData, isInteractive);
                    break;
                }
                case ComplicationData.TYPE_LONG_TEXT: {
                    drawBackground(canvas, isInteractive);
                    drawLongTextComplication(canvas, complicationData, isInteractive);
                    break;
                }
                case ComplicationData.TYPE_RANGED_VALUE: {
                    drawBackground(canvas, isInteractive);
                    drawRangeComplication(canvas, complicationData, isInteractive);
                    break;
                }
                case ComplicationData.TYPE_ICON: {
                    drawBackground(canvas, isInteractive);
                    // The icon is tinted with the configured color for the mode and then centered
                    // on the slot.
                    setColorOnDrawable(isInteractive);
                    drawImageToCenter(canvas, componentPosition, complicationBgDimension);
                    break;
                }
                case ComplicationData.TYPE_SMALL_IMAGE: {
                    drawBackground(canvas, isInteractive);
                    if (componentImage != null) {
                        // Small images are not tinted: ambient mode shows them in grey through the
                        // saturation-0 filter, and interactive mode removes any filter.
                        makeImageBlackOrWhiteOrReset(isInteractive);
                        canvas.save();
                        // The shift moves the image rectangle's center onto the slot center:
                        // scaled slot offset plus watch center, minus the rectangle's own center.
                        // Example: a watch center x of 200, a slot x of 0 and a rectangle centerX
                        // of 30 give a horizontal shift of 170.
                        canvas.translate(
                                getScaledSize(componentPosition.getX()) + (WatchModel.get()
                                        .getCenterX() - complicationImageDimension.centerX()),
                                getScaledSize(componentPosition.getY()) + (WatchModel.get()
                                        .getCenterY() - complicationImageDimension.centerY()));
                        componentImage.draw(canvas);
                        canvas.restore();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Does nothing when no image is loaded; otherwise the new tint replaces any earlier filter,
     * including the grey one.
     */
    private void setColorOnDrawable(boolean isInteractive) {
        if (componentImage != null) {
            if (isInteractive) {
                componentImage.setColorFilter(
                        ColorUtil.getSimpleColorFilter(ConfigData.get().textColor));
            } else {
                componentImage.setColorFilter(
                        ColorUtil.getSimpleColorFilter(ConfigData.get().textColorAmbient));
            }
        }

    }

    private void makeImageBlackOrWhiteOrReset(boolean isInteractive) {
        if (!isInteractive) {
            componentImage.setColorFilter(filter);
        } else {
            componentImage.clearColorFilter();
        }
    }

    /**
     * The arc is always drawn; what appears with it depends on whether the data has an icon and a
     * short text.
     */
    private void drawRangeComplication(Canvas canvas, ComplicationData complicationData,
                                       boolean isInteractive) {
        long now = System.currentTimeMillis();
        ComplicationText shortText = complicationData.getShortText();
        ComplicationText shortTitle = complicationData.getShortTitle();
        float value = complicationData.getValue();
        float minValue = complicationData.getMinValue();
        float maxValue = complicationData.getMaxValue();
        sbValue.setLength(0);
        sbValue.append(value);
        // A missing short text or title becomes a single space, which TextUtils.isEmpty treats as
        // non-empty. Without an icon, getRangeType therefore still chooses SHOW_RANGE_TITLE_VALUE
        // when the short text is missing.
        String tmpTextShort = " ";
        if (shortText != null) {
            tmpTextShort = shortText.getText(context, now).toString();
        }
        String tmpTextShortTitle = " ";
        if (shortTitle != null) {
            tmpTextShortTitle = shortTitle.getText(context, now).toString();
        }
        switch (getRangeType(complicationData, tmpTextShort)) {
            case SHOW_RANGE_VALUE: {
                drawArc(canvas, value, minValue, maxValue);
                break;
            }
            case SHOW_RANGE_TITLE_VALUE: {
                drawArc(canvas, value, minValue, maxValue);
                // The short text is centered on the slot and the title goes just below it.
                showCenteredText(canvas, tmpTextShort, componentPosition, textPaint);
                showCenteredTextOnBottom(canvas, tmpTextShortTitle, componentPosition, textPaint);
                break;
            }
            case SHOW_RANGE_VALUE_ICON: {
                // With an icon, the icon sits 20 scaled units above the center and the short text
                // goes below it; the title is not shown.
                setColorOnDrawable(isInteractive);
                drawArc(canvas, value, minValue, maxValue);
                drawImageToTop(canvas, componentPosition, complicationBgDimension,
                        complicationImageDimension);
                showCenteredTextOnBottom(canvas, tmpTextShort, componentPosition, textPaint);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Small slots draw single lines with the plain centered-text helpers. Top and bottom slots lay
     * the text out in a multi-line layout as wide as the pill background.
     */
    private void drawLongTextComplication(Canvas canvas, ComplicationData complicationData,
                                          boolean isInteractive) {
        long now = System.currentTimeMillis();
        ComplicationText longText = complicationData.getLongText();
        ComplicationText longTitle = complicationData.getLongTitle();
        CharSequence valueLongText = longText.getText(context, now);
        int typeText = getTextType(valueLongText, complicationData, longTitle);
        boolean isLarge = isTopOrBottomPosition();
        sbValue.setLength(0);
        sbValue.append(valueLongText.toString());
        switch (typeText) {
            case SHOW_TEXT: {
                if (!isLarge) {
                    showCenteredText(canvas, sbValue.toString(), componentPosition, textPaint);
                } else {
                    // The layout spans the whole pill width and is centered, and a two-line result
                    // shrinks the text on the first draw after an update.
                    setTextOnLayout(pillComplicationBackground.getWidth(),
                            Layout.Alignment.ALIGN_CENTER);
                    setTextSizeBasedOnWidth(pillComplicationBackground.getWidth());
                    canvas.save();
                    float textHeight = dynamicLayoutLongText.getHeight();
                    // x puts the layout's left edge at the pill's left edge, which is the slot
                    // center minus half the pill width. y puts the layout's top 0.6 of its height
                    // above the slot center, so a 50-pixel-high layout starts 30 pixels above the
                    // center.
                    canvas.translate(WatchModel.get()
                                    .getCenterX() + getScaledSize(componentPosition.getX()) - (
                                    pillComplicationBackground.getWidth() / 2),
                            (float) ((getScaledSize(componentPosition.getY())
                                    + WatchModel.get()
                                    .getCenterY()) - textHeight + (textHeight * 0.4)));
                    dynamicLayoutLongText.draw(canvas);
                    canvas.restore();
                }
                break;
            }
            case SHOW_TEXT_TITLE: {
                if (!isLarge) {
                    // In a small slot the long text goes above the center and the title below it,
                    // each on its own single line.
                    showCenteredTextOnTop(canvas, sbValue.toString(), componentPosition, textPaint);
                    sbValue.setLength(0);
                    sbValue.append(longTitle.getText(context, now).toString());
                    showCenteredTextOnBottom(canvas, sbValue.toString(), componentPosition,
                            textPaint);
                } else {
                    // In a pill the title is laid out on a second line under the long text.
                    sbValue.append('\n');
                    sbValue.append(longTitle.getText(context, now));
                    // The buffer now holds at least two lines, so setTextSizeBasedOnWidth shrinks
                    // the text to 21 when the layout has exactly two lines.
                    setTextOnLayout(pillComplicationBackground.getWidth(),
                            Layout.Alignment.ALIGN_CENTER);
                    setTextSizeBasedOnWidth(pillComplicationBackground.getWidth());
                    canvas.save();
                    float textHeight = dynamicLayoutLongText.getHeight();
                    canvas.translate(WatchModel.get()
                                    .getCenterX() + getScaledSize(componentPosition.getX()) - (
                                    pillComplicationBackground.getWidth() / 2),
                            (float) ((getScaledSize(componentPosition.getY())
                                    + WatchModel.get()
                                    .getCenterY()) - textHeight + (textHeight * 0.4)));
                    dynamicLayoutLongText.draw(canvas);
                    canvas.restore();
                }
                break;
            }
            case SHOW_TEXT_ICON: {
                // Without an image this case draws nothing beyond the background.
                if (componentImage != null) {
                    if (isTopOrBottomPosition()) {
                        // x leaves out the slot's own x offset and starts at the watch center
                        // minus half the pill width, so the icon sits at the left end of the pill.
                        float x = WatchModel.get()
                                .getCenterX() - (pillComplicationBackground.getWidth() / 2);
                        canvas.save();
                        // The vertical shift moves the image rectangle's center onto the slot's
                        // center.
                        canvas.translate(x,
                                getScaledSize(componentPosition.getY()) + WatchModel.get()
                                        .getCenterY() - complicationImageDimension.centerY());

                        componentImage.draw(canvas);
                        canvas.restore();
                        // The text gets the pill width minus the icon width and the 17-unit gap
                        // that it is drawn after.
                        setTextOnLayout(
                                (int) (pillComplicationBackground.getWidth() - (complicationImageDimension.width()
                                        + getScaledSize(17))), Layout.Alignment.ALIGN_NORMAL);
                        // The width argument is only logged; the resize decision uses the line
                        // count of the layout that was just built.
                        setTextSizeBasedOnWidth(dynamicLayoutLongText.getWidth());
                        float textHeight = dynamicLayoutLongText.getHeight();
                        canvas.save();
                        // The text starts just after the icon and the gap. For example, with x =
                        // 100, an icon 40 wide and a 17-unit gap, the text's left edge is at 157.
                        // The vertical placement is the same as in the plain pill case.
                        canvas.translate(x + complicationImageDimension.width()
                                        + getScaledSize(17),
                                (float) ((getScaledSize(componentPosition.getY())
                                        + WatchModel.get()
                                        .getCenterY()) - textHeight + (textHeight * 0.4)));
                        dynamicLayoutLongText.draw(canvas);
                        canvas.restore();
                    } else {
                        // In a small slot the icon is tinted and placed above the center, and the
                        // long text goes on one line below it.
                        setColorOnDrawable(isInteractive);
                        drawImageToTop(canvas, componentPosition, complicationBgDimension,
                                complicationImageDimension);
                        showCenteredTextOnBottom(canvas, sbValue.toString(), componentPosition,
                                textPaint);
                    }
                }
            }

        }
    }


    private void drawShortTextComplication(Canvas canvas, ComplicationData complicationData,
                                           boolean isInteractive) {
        long now = System.currentTimeMillis();
        ComplicationText shortText = complicationData.getShortText();
        ComplicationText shortTitle = complicationData.getShortTitle();
        // No-permission data may carry no short text; it is then drawn as empty text.
        CharSequence valueShortText = shortText == null ? "" : shortText.getText(context, now);
        // The layout is chosen from the text, the icon or small image, and the title; see
        // getTextType.
        int typeText = getTextType(valueShortText, complicationData, shortTitle);
        sbValue.setLength(0);
        sbValue.append(valueShortText.toString());
        switch (typeText) {
            case SHOW_TEXT: {
                showCenteredText(canvas, sbValue.toString(), componentPosition, textPaint);
                break;
            }
            case SHOW_TEXT_TITLE: {
                // The text goes above the center and the title below it.
                showCenteredTextOnTop(canvas, sbValue.toString(), componentPosition, textPaint);
                sbValue.setLength(0);
                sbValue.append(shortTitle.getText(context, now).toString());
                showCenteredTextOnBottom(canvas, sbValue.toString(), componentPosition, textPaint);
                break;
            }
            case SHOW_TEXT_ICON: {
                // Without a loaded image this case draws nothing beyond the background.
                if (componentImage != null) {
                    setColorOnDrawable(isInteractive);
                    drawImageToTop(canvas, componentPosition, complicationBgDimension,
                            complicationImageDimension);
                    showCenteredTextOnBottom(canvas, sbValue.toString(), componentPosition,
                            textPaint);
                }
                break;
            }
        }

    }

    /**
     * Empty text always gives SHOW_TEXT, even when there is a title or an icon. Otherwise an icon
     * or small image wins, then a non-empty title. Example: the text "5 km" with the title "Run"
     * and no image gives SHOW_TEXT_TITLE; the same data with an icon gives SHOW_TEXT_ICON.
     */
    private int getTextType(CharSequence valueText, ComplicationData complicationData,
                            ComplicationText shortTitle) {
        if (!TextUtils.isEmpty(valueText)) {
            if (complicationData.getIcon() != null || complicationData.getSmallImage() != null) {
                return SHOW_TEXT_ICON;
            }
            if (shortTitle != null) {
                if (!TextUtils.isEmpty(shortTitle.getText(context, System.currentTimeMillis()))) {
                    return SHOW_TEXT_TITLE;
                }
            }
        }
        return SHOW_TEXT;
    }

    /**
     * An icon wins over text. Without one, a non-empty short text gives the title-and-value
     * layout, and only an empty short text leaves the arc alone.
     */
    private int getRangeType(ComplicationData complicationData, String tmpTextShort) {
        if (complicationData.getIcon() != null) {
            return SHOW_RANGE_VALUE_ICON;
        }
        if (!TextUtils.isEmpty(tmpTextShort)) {
            return SHOW_RANGE_TITLE_VALUE;
        }
        return SHOW_RANGE_VALUE;
    }

    /**
     * The background image is drawn when the mode is interactive or the fullAmbient setting is on,
     * and that flag is passed to the renderer. Only long text in a top or bottom slot gets the
     * plain pill background; every other case uses drawCirclePillBackground with this slot's
     * position.
     */
    private void drawBackground(Canvas canvas, boolean isInteractive) {
        boolean isLarge = isTopOrBottomPosition();
        boolean isImageDrawn;
        if (isLarge) {
            if (complicationTypeId != ComplicationData.TYPE_LONG_TEXT) {
                isImageDrawn = (ConfigData.get().fullAmbient || isInteractive);
                ComplicationBgRender.get()
                        .drawCirclePillBackground(canvas, componentPosition, isImageDrawn,
                                complicationPosition);
            } else {
                isImageDrawn = (ConfigData.get().fullAmbient || isInteractive);
                ComplicationBgRender.get()
                        .drawPillBackground(canvas, componentPosition, isImageDrawn,
                                complicationPosition);
            }
        } else {
            isImageDrawn = (ConfigData.get().fullAmbient || isInteractive);
            ComplicationBgRender.get()
                    .drawCirclePillBackground(canvas, componentPosition,
                            isImageDrawn, complicationPosition);
        }
    }

    /**
     * Top and bottom slots are the wide ones that use the pill shape.
     */
    private boolean isTopOrBottomPosition() {
        return (ComplicationPosition.BOTTOM.equals(complicationPosition))
                || (ComplicationPosition.TOP.equals(complicationPosition));
    }

    @Override
    public void onComplicationUpdate(int idComplication, ComplicationData complicationData) {
        super.onComplicationUpdate(idComplication, complicationData);
        // The id is compared with this slot's ordinal, so updates for other slots are ignored.
        if (idComplication != complicationPosition.ordinal()) {
            return;
        }
        long now = System.currentTimeMillis();
        // Absent or inactive data leaves the current image, bounds and text size unchanged.
        if (complicationData != null && complicationData.isActive(now)) {
            //if new complication is not the old need to recalculate bg, icon position
            if (complicationTypeId != complicationData.getType()) {
                // The pill rectangle is used only in a top or bottom slot whose data isLargeText
                // accepts. In both branches the padding is taken from the circle bitmap.
                boolean isPill = isTopOrBottomPosition() && isLargeText(complicationData);
                if (isPill) {
                    setPaddingAndDimensionF(complicationBgDimension,
                            pillComplicationBackground,
                            getPaddingFromBitmap(circleComplicationBackground,
                                    PADDING_IMAGE));
                } else {
                    setPaddingAndDimensionF(complicationBgDimension,
                            circleComplicationBackground,
                            getPaddingFromBitmap(circleComplicationBackground,
                                    PADDING_IMAGE));
                }
                // The type is stored so that later updates of the same type skip this rebuild.
                complicationTypeId = complicationData.getType();
            }
            photoImageStyle = false;
            // A two-line long text shrinks the text; each update starts again from the normal size.
            textPaint.setTextSize(getScaledSize(24));
            Icon icon;
            switch (complicationData.getType()) {
                case ComplicationData.TYPE_SHORT_TEXT: {
                    // When there is no icon, clearImageDrawable sets the image to null, so an
                    // image from earlier data is not drawn with new data that has none.
                    icon = complicationData.getIcon();
                    if (icon != null) {
                        componentImage = icon.loadDrawable(context);
                        updateComponentImageBounds(componentImage, complicationImageDimension,
                                circleComplicationBackground,
                                PADDING_ICON_SMALL);
                    }
                    clearImageDrawable(icon);
                    break;
                }
                case ComplicationData.TYPE_SMALL_IMAGE: {
                    icon = complicationData.getSmallImage();
                    // A photo gets square bounds from the circle background with 0.03 padding and
                    // is then cropped round. Other small images are fitted with 0.25 padding and
                    // keep their shape.
                    photoImageStyle =
                            complicationData.getImageStyle() == ComplicationData.IMAGE_STYLE_PHOTO;
                    if (photoImageStyle) {
                        componentImage = icon.loadDrawable(context);
                        setPaddingAndSquaredDimension(complicationImageDimension,
                                circleComplicationBackground,
                                getPaddingFromBitmap(circleComplicationBackground,
                                        PADDING_IMAGE));
                        componentImage = createRoundImage(complicationImageDimension);
                    } else {
                        componentImage = icon.loadDrawable(context);
                        updateComponentImageBounds(componentImage, complicationImageDimension,
                                circleComplicationBackground,
                                PADDING_ICON);
                    }
                    break;
                }
                case ComplicationData.TYPE_ICON: {
                    // This branch reads the icon without a null check and fits it with 0.25
                    // padding.
                    componentImage = complicationData.getIcon().loadDrawable(context);
                    updateComponentImageBounds(componentImage, complicationImageDimension,
                            circleComplicationBackground,
                            PADDING_ICON);
                    break;
                }
                case ComplicationData.TYPE_RANGED_VALUE: {
                    // This works like short text, using the smaller icon size because the icon
                    // shares the slot with the arc.
                    icon = complicationData.getIcon();
                    if (icon != null) {
                        componentImage = icon.loadDrawable(context);
                        updateComponentImageBounds(componentImage, complicationImageDimension,
                                circleComplicationBackground,
                                PADDING_ICON_SMALL);
                    }
                    clearImageDrawable(icon);
                    break;
                }
                case ComplicationData.TYPE_LONG_TEXT: {
                    // Clearing the flag lets the next pill layout decide again whether to shrink
                    // the text.
                    hasTextSizeCalculated = false;
                    Bitmap bitmap;
                    Icon smallImage = complicationData.getSmallImage();
                    icon = complicationData.getIcon();
                    boolean isLarge = isTopOrBottomPosition();
                    // Image bounds are measured against the pill in top and bottom slots and
                    // against the circle otherwise.
                    if (isLarge) {
                        bitmap = pillComplicationBackground;
                    } else {
                        bitmap = circleComplicationBackground;
                    }
                    if (icon != null) {
                        componentImage = icon.loadDrawable(context);
                        updateComponentImageBounds(componentImage, complicationImageDimension,
                                bitmap,
                                isLarge ? PADDING_ICON : PADDING_ICON_SMALL);
                    }
                    // This is assigned after the icon, so a small image replaces the icon when
                    // both are present, and it is cropped round.
                    if (smallImage != null) {
                        componentImage = smallImage.loadDrawable(context);
                        updateComponentImageBounds(componentImage, complicationImageDimension,
                                bitmap,
                                isLarge ? PADDING_IMAGE : PADDING_ICON_SMALL);
                        componentImage = createRoundImage(complicationImageDimension);
                    }
                    if (smallImage == null && icon == null) {
                        componentImage = null;
                    }
                    break;
                }
                default:
                    // For any other type no image is kept.
                    clearImageDrawable(null);
                    break;
            }
        }
    }

    /**
     * Keeps the current image unless the given icon is null, so passing null always clears it.
     */
    private void clearImageDrawable(Icon icon) {
        if (icon == null) {
            componentImage = null;
        }
    }

    /**
     * A bitmap-backed image is replaced by a circular bitmap drawable sized to the rectangle. A
     * vector image only gets its bounds recomputed with 0.03 padding on the circle background. Any
     * other drawable is returned unchanged. The field is also updated, and callers assign the
     * result back to it.
     */
    private Drawable createRoundImage(Rect rect) {
        if (componentImage instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) componentImage).getBitmap();
            componentImage = BitmapUtil.getCircleBitmapDrawable(context.getResources(), bitmap,
                    rect.width(),
                    rect.height());
            componentImage.setBounds(rect);
        } else if (componentImage instanceof VectorDrawable) {
            updateComponentImageBounds(componentImage, rect, circleComplicationBackground,
                    PADDING_IMAGE);
        }
        return componentImage;
    }

    /**
     * Measures the glyph bounds of this string, so the height depends on its characters; for
     * example, "Ag" is taller than "ac". The same rectangle is reused on every call.
     */
    private float getTextHeight(Paint textPaint, String value) {
        textPaint.getTextBounds(value, 0, value.length(), longTextHeightDimension);
        return longTextHeightDimension.height();
    }

    /**
     * Builds the layout from sbValue, so callers must fill the buffer first. On the first call
     * oldValue is null, so the text comparison is already true and the not-yet-built layout's
     * width is never read.
     */
    private void setTextOnLayout(int maxWidth, Layout.Alignment align) {
        // The layout is rebuilt only when the text or the width differs from the last layout. A
        // change of alignment alone reuses the old layout.
        if (!sbValue.toString().equals(oldValue) || dynamicLayoutLongText.getWidth() != maxWidth) {
            oldValue = sbValue.toString();
            hasRecalculated = false;
        }
        if (!hasRecalculated) {
            Log.d(TAG, "setTextOnLayout: " + maxWidth + " alignment: " + align.toString());
            dynamicLayoutLongText = new CustomDynamicLayout(sbValue.toString(), textPaint, maxWidth,
                    align,
                    0.7f, 1f, true);
            hasRecalculated = true;
        }
    }

    /**
     * Runs once per long-text update because of the flag. Exactly two lines shrink the text to
     * scaled size 21, while one or three lines keep the size. The new size stays on textPaint.
     */
    public void setTextSizeBasedOnWidth(int maxTextSizeWidth) {
        if (!hasTextSizeCalculated) {
            Log.d(TAG, "setTextSizeBasedOnWidth() called with: maxTextSizeWidth = [" + maxTextSizeWidth + "]");
            if (dynamicLayoutLongText.getLineCount() == 2) {
                textPaint.setTextSize(getScaledSize(21));
            }
            hasTextSizeCalculated = true;
        }
    }

    /**
     * x subtracts half the measured text length so the text is centered on the slot. The baseline
     * sits the text's height plus 1 scaled unit below the slot y, which puts the text just under
     * the center.
     */
    private void showCenteredTextOnBottom(Canvas canvas, String text, Position position,
                                          TextPaint paint) {
        float textHeight = getTextHeight(paint, text);
        drawText(canvas, paint, text,
                getScaledSize(position.getX()) - getHalfTextLength(paint, text),
                getScaledSize(position.getY()) + textHeight + getScaledSize(1));
    }

    /**
     * Placing the baseline half the text's height below the slot y centers the glyphs vertically
     * on the slot.
     */
    private void showCenteredText(Canvas canvas, String text, Position position,
                                  TextPaint paint) {
        float textHeight = getTextHeight(paint, text);
        drawText(canvas, paint, text,
                getScaledSize(position.getX()) - getHalfTextLength(paint, text),
                getScaledSize(position.getY()) + (textHeight / 2));
    }


    /**
     * The baseline sits the text's height plus 2 scaled units above the slot y, so the text ends
     * just above the center.
     */
    private void showCenteredTextOnTop(Canvas canvas, String text, Position position,
                                       TextPaint paint) {
        float textHeight = getTextHeight(paint, text);
        drawText(canvas, paint, text,
                getScaledSize(position.getX()) - getHalfTextLength(paint, text),
                getScaledSize(position.getY()) - textHeight - getScaledSize(2));
    }


    /**
     * Uses the same centering as drawImageToCenter, moved 20 scaled units up so text can go below.
     * A NullPointerException during drawing is logged and the frame carries on without the image.
     */
    private void drawImageToTop(Canvas canvas, Position position, RectF rectF, Rect rectSize) {
        try {
            drawImage(canvas, getScaledSize(position.getX()) + WatchModel.get()
                            .getCenterX() - rectF.centerX(),
                    (getScaledSize(position.getY()) + WatchModel.get()
                            .getCenterY() - rectF.centerY()) - getScaledSize(20),
                    componentImage,
                    rectSize);
        } catch (NullPointerException ex) {
            Log.e(TAG, "drawImageToCenter: ", ex);
        }
    }

    /**
     * The slot center is computed from the background rectangle's center, and the image is drawn
     * with the bounds in complicationImageDimension.
     */
    private void drawImageToCenter(Canvas canvas, Position position, RectF rectF) {
        try {
            drawImage(canvas, getScaledSize(position.getX()) + WatchModel.get()
                            .getCenterX() - rectF.centerX(),
                    getScaledSize(position.getY()) + WatchModel.get()
                            .getCenterY() - rectF.centerY(),
                    componentImage,
                    complicationImageDimension);
        } catch (NullPointerException ex) {
            Log.e(TAG, "drawImageToCenter: ", ex);
        }
    }

    /**
     * Makes the rectangle a square from the background bitmap and its padding fraction, then gives
     * the drawable those bounds. Every caller in this class passes complicationImageDimension, so
     * the draw paths see the same bounds.
     */
    protected void updateComponentImageBounds(Drawable componentImage, Rect rect, Bitmap bgBitmap,
                                              float padding) {
        setPaddingAndSquaredDimension(rect, bgBitmap,
                getPaddingFromBitmap(bgBitmap, padding));
        componentImage.setBounds(rect);
    }

    /**
     * Draw the complication by measuring the value position.
     *
     * @param minValue The minimum value of the arc, usually 0 but depends on your data.
     */
    private void drawArc(Canvas canvas, float value, float minValue, float maxValue) {
        float percent;
        // The fraction of the range filled sets the sweep. Example: value 30 with min 0 and max
        // 120 gives 0.25, which is a 90-degree sweep. A range of zero or less draws no sweep.
        float range = maxValue - minValue;
        if (range > 0) {
            float valueWithOffset = (value - minValue);
            percent = valueWithOffset / range;
        } else {
            percent = 0;
        }
        float sweepAngle = 360 * percent;
        canvas.save();
        // Moves the origin to the top-left corner of the circle background centered on the slot,
        // and the arc oval is then drawn from that corner.
        canvas.translate(getScaledSize(componentPosition.getX()) + WatchModel.get()
                        .getCenterX() - circleComplicationBackground.getWidth() * 0.5f,
                getScaledSize(componentPosition.getY()) + WatchModel.get()
                        .getCenterY() - circleComplicationBackground.getHeight() * 0.5f);
        // The start angle -90 is the top of the circle, and a positive sweep runs clockwise from
        // there.
        canvas.drawArc(complicationBgDimension, -90, sweepAngle, false, circlePaint);
        canvas.restore();
    }
}
