/*
 * Draws the phone battery complication as three bitmaps stacked over a circular pill background:
 * an overlay, an icon raised above the center, and a hand rotated in proportion to the battery
 * level. initComponent sets up the paints and loads the bitmaps, and it must run before any draw
 * or mode change. The bitmaps are drawn with textPaint, whose color filter onColorChange builds
 * from the selected background color entry, so the artwork follows that entry's hue, saturation
 * and brightness. Full ambient mode reuses the interactive drawing; otherwise the pill is drawn
 * with false as its third argument.
 */
package watch.richface.androidwear.fury.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import watch.richface.androidwear.fury.model.Position;
import watch.richface.androidwear.fury.model.WatchModel;
import watch.richface.androidwear.fury.ui.component.base.BaseComponent;
import watch.richface.androidwear.fury.util.ColorUtil;
import watch.richface.androidwear.fury.util.ComplicationBgRender;
import watch.richface.androidwear.fury.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.BgHueSatColors;
import watch.richface.shared.settings.enums.ComplicationPosition;

/**
 * Component showing the Phone battery level.
 */
public class PhoneBatteryComponent extends BaseComponent {

    private Paint circlePaint = new Paint();
    private Paint textPaint = new Paint();
    /**
     * Offset from the watch center in unscaled units, given to initComponent.
     */
    private Position batteryPosition;
    private Bitmap componentIcon;
    private Bitmap componentHand;
    private Bitmap componentOverlay;
    /**
     * Inset by six scaled units from the circle background's bounds; set in initComponent.
     */
    private RectF mRectPosition = new RectF();
    private Paint complicationBgPaint;

    public PhoneBatteryComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    @Override
    public void initComponent(Position position) {
        Typeface COMPLICATION_TEXT_TYPEFACE = WatchModel.get().getPrimaryTypeface();
        this.batteryPosition = position;
        textPaint.setTypeface(COMPLICATION_TEXT_TYPEFACE);
        textPaint.setTextSize(getScaledSize(WatchModel.get().getPrimaryTextSize()));
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setFilterBitmap(true);

        circlePaint.setAntiAlias(true);
        circlePaint.setFlags(Paint.DITHER_FLAG);
        circlePaint.setColor(Color.WHITE);
        circlePaint.setStrokeWidth(getScaledSize(5f));
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeCap(Paint.Cap.ROUND);
        circlePaint.setAntiAlias(true);

        complicationBgPaint = new Paint();
        complicationBgPaint.setAntiAlias(true);
        complicationBgPaint.setDither(true);
        complicationBgPaint.setFilterBitmap(true);

        componentHand = ImageUtil.get().getBitmap("additional_images", 2);
        componentIcon = ImageUtil.get().getBitmap("battery_images", 0);
        componentOverlay = ImageUtil.get().getBitmap("battery_images", 3);

        float padding = 6f;
        mRectPosition.set(getScaledSize(padding), getScaledSize(padding),
                ComplicationBgRender.get().getCircleBgWidth() - getScaledSize(padding),
                ComplicationBgRender.get().getCircleBgHeight() - getScaledSize(padding));
        // Applies the non-ambient filter, which needs textPaint to be configured already.
        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... args) {
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, args);
        } else {
            ComplicationBgRender.get().drawCirclePillBackground(canvas, batteryPosition, false, complicationPosition);
            drawWatchBatteryData(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... args) {
        ComplicationBgRender.get().drawCirclePillBackground(canvas, batteryPosition, true, complicationPosition);
        drawWatchBatteryData(canvas);
    }


    @Override
    public void onAmbientModeChange(boolean isAmbient) {
        super.onAmbientModeChange(isAmbient);
        switchAntialias(isAmbient, textPaint, complicationBgPaint);
        onColorChange(isAmbient);

    }

    @Override
    public void onColorChange(boolean isAmbient) {
        super.onColorChange(isAmbient);
        // The configured background setting is used as an id and looked up in BgHueSatColors; the
        // hue, saturation and brightness found there build the filter.
        int colorSelected = isAmbient ? ConfigData.get().backgroundAmbientColor : ConfigData.get().backgroundColor;
        BgHueSatColors bgHueSatColorsSelected = BgHueSatColors.getHueSatById(colorSelected);
        // The filter goes on textPaint because that paint draws all three bitmaps in
        // drawWatchBatteryData.
        textPaint.setColorFilter(ColorUtil.adjustColor(bgHueSatColorsSelected.getHueValue(), bgHueSatColorsSelected.getSatValue(), bgHueSatColorsSelected.getBrightnessValue()));

    }

    private void drawWatchBatteryData(Canvas canvas) {

        // Absolute center of the complication: the watch center plus the scaled offset.
        float x = WatchModel.get().getCenterX() + getScaledSize(batteryPosition.getX());
        float y = WatchModel.get().getCenterY() + getScaledSize(batteryPosition.getY());

        // Draw overlay
        canvas.save();
        // getWidth() / 2 is integer division, so a 41-pixel-wide bitmap is shifted by 20 and its
        // center sits half a pixel right of x.
        canvas.drawBitmap(componentOverlay, x - componentOverlay.getWidth() / 2, y - componentOverlay.getHeight() / 2, textPaint);
        canvas.restore();

        // Draw icon
        canvas.save();
        // The icon is centered like the overlay, then lifted by 20 scaled units.
        canvas.drawBitmap(componentIcon, x - componentIcon.getWidth() / 2, y - componentIcon.getHeight() / 2 - getScaledSize(20f), textPaint);
        canvas.restore();

        // Draw hand
        canvas.save();
        // Maps 0 to 100 percent onto 0 to 302 degrees, so a level of 50 gives 151 degrees; values
        // outside 0 to 100 are not clamped.
        float angleHand = (ConfigData.get().phoneBatteryLevel / 100f) * 302f;
        // Rotating about the complication center turns the hand around that point; restore() then
        // undoes the rotation for later drawing.
        canvas.rotate(angleHand, x, y);
        canvas.drawBitmap(componentHand, x - componentHand.getWidth() / 2, y - componentHand.getHeight() / 2, textPaint);
        canvas.restore();
    }
}
