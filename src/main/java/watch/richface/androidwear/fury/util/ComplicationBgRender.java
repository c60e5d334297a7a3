/*
 * Draws complication-slot backgrounds from images loaded by ImageUtil, as a lazily made singleton.
 * onColorChange must run before drawing: it sets a colour filter from the configured background
 * hue, saturation and brightness, and the outline's colour and scaled stroke width. Each draw call
 * then centres the circle or pill image on the slot's position, scaled from the face centre. It
 * draws either the filtered image or just a rounded outline of the same size. onDestroy drops the
 * singleton, so the next get() starts with fresh paints.
 */
package watch.richface.androidwear.fury.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import watch.richface.androidwear.fury.model.Position;
import watch.richface.androidwear.fury.model.WatchModel;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.BgHueSatColors;
import watch.richface.shared.settings.enums.ComplicationPosition;

/**
 * Draws the backgrounds of the complication slots: a circle, or a pill for long text, centred on
 * the slot's position and tinted like the face's background; where no image is to be drawn, only
 * its outline in the text colour.
 */
public final class ComplicationBgRender {

    /**
     * Stroke width on the unscaled face; onColorChange multiplies it by the model's scale.
     */
    private static final float OUTLINE_WIDTH = 2f;

    /**
     * Created on first get() and cleared by onDestroy.
     */
    private static ComplicationBgRender instance;

    /**
     * Bitmap filtering smooths the image when drawn.
     */
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ComplicationBgRender() {
        outlinePaint.setStyle(Paint.Style.STROKE);
    }

    public static ComplicationBgRender get() {
        // Not synchronized; the instance is created lazily on first use.
        if (instance == null) {
            instance = new ComplicationBgRender();
        }
        return instance;
    }

    /**
     * The circle background; interactive and ambient mode share one image.
     */
    public Bitmap getCircleComplicationImage(boolean isInteractive) {
        // Index 0 of the background image set is the circle; index 1 below is the pill.
        return ImageUtil.get().getBitmap("complication_bg_images", 0);
    }

    /**
     * The pill background; interactive and ambient mode share one image.
     */
    public Bitmap getPillComplicationImage(boolean isInteractive) {
        return ImageUtil.get().getBitmap("complication_bg_images", 1);
    }

    public int getCircleBgWidth() {
        return getCircleComplicationImage(true).getWidth();
    }

    public int getCircleBgHeight() {
        return getCircleComplicationImage(true).getHeight();
    }

    public int getPillBgWidth() {
        return getPillComplicationImage(true).getWidth();
    }

    public void drawCirclePillBackground(Canvas canvas, Position position, boolean drawImage,
                                         ComplicationPosition complicationPosition) {
        drawBackground(canvas, getCircleComplicationImage(true), position, drawImage);
    }

    public void drawPillBackground(Canvas canvas, Position position, boolean drawImage,
                                   ComplicationPosition complicationPosition) {
        drawBackground(canvas, getPillComplicationImage(true), position, drawImage);
    }

    private void drawBackground(Canvas canvas, Bitmap background, Position position, boolean drawImage) {
        float scale = WatchModel.get().getScale();
        // The offset is scaled and added to the centre, then half the image is subtracted: centre
        // 240, x -100, scale 1 and width 80 give left 100.
        float left = WatchModel.get().getCenterX() + position.getX() * scale - background.getWidth() / 2f;
        float top = WatchModel.get().getCenterY() + position.getY() * scale - background.getHeight() / 2f;
        if (drawImage) {
            canvas.drawBitmap(background, left, top, bgPaint);
        } else {
            // A radius of half the height rounds the ends fully: a square image gives a circle, a
            // wide one a pill.
            float radius = background.getHeight() / 2f;
            canvas.drawRoundRect(left, top, left + background.getWidth(), top + background.getHeight(), radius, radius,
                    outlinePaint);
        }
    }

    public void onColorChange(boolean isAmbient) {
        ConfigData configData = ConfigData.get();
        // The ambient setting is used in ambient mode and the normal one otherwise.
        BgHueSatColors colors = BgHueSatColors.getHueSatById(isAmbient ? configData.backgroundAmbientColor : configData.backgroundColor);
        bgPaint.setColorFilter(ColorUtil.adjustColor(colors.getHueValue(), colors.getSatValue(), colors.getBrightnessValue()));
        outlinePaint.setColor(isAmbient ? configData.textColorAmbient : configData.textColor);
        // Stroke width follows the face scale: 2 at scale 1.5 gives 3.
        outlinePaint.setStrokeWidth(OUTLINE_WIDTH * WatchModel.get().getScale());
    }

    public void onDestroy() {
        // Dropping the reference makes the next get() build new paints, which need onColorChange
        // again.
        instance = null;
    }
}
