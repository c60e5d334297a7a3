/*
 * Draws a dual battery gauge on a circular pill background: one overlay image and two copies of a
 * hand bitmap rotated about the complication's center. The hand sweeps clockwise for the phone
 * battery level and counter-clockwise for the watch battery level. All three bitmaps are drawn
 * with textPaint, whose color filter onColorChange derives from the hue, saturation and brightness
 * of the selected background color. initComponent must run first to load the bitmaps, build
 * textPaint and store the position.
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

public class WatchAndPhoneBatteryComponent extends BaseComponent {

    /**
     * In the drawing shown, this paint renders only bitmaps; what matters for them is its color
     * filter, antialiasing and bitmap filtering.
     */
    private Paint textPaint = new Paint();
    private Paint circlePaint = new Paint();

    private RectF mRectPosition = new RectF();
    private Bitmap componentHand, componentOverlay;

    private Paint complicationBgPaint;

    private Position batteryPosition;

    public WatchAndPhoneBatteryComponent(final Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    @Override
    public void initComponent(Position batteryPosition) {
        Typeface typeface = WatchModel.get().getPrimaryTypeface();
        this.batteryPosition = batteryPosition;

        textPaint.setTypeface(typeface);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(getScaledSize(22f));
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

        componentHand = ImageUtil.get().getBitmap(
                "additional_images",
                3);
        componentOverlay = ImageUtil.get().getBitmap(
                "battery_images",
                4);

        final float padding = getScaledSize(6f);
        mRectPosition.set(
                padding, padding,
                ComplicationBgRender.get().getCircleBgWidth() - padding,
                ComplicationBgRender.get().getCircleBgHeight() - padding);

        // Must follow the textPaint setup, because it installs textPaint's color filter.
        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... data) {
        // fullAmbient makes ambient frames the same as interactive ones; otherwise the background
        // is drawn with its interactive flag false.
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, data);

        } else {
            ComplicationBgRender.get().drawCirclePillBackground(canvas, batteryPosition, false, complicationPosition);
            drawWatchAndPhoneBatteryData(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... data) {
        ComplicationBgRender.get().drawCirclePillBackground(canvas, batteryPosition, true, complicationPosition);
        drawWatchAndPhoneBatteryData(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        switchAntialias(inAmbientMode, textPaint, complicationBgPaint);
        onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(boolean isAmbientMode) {
        super.onColorChange(isAmbientMode);
        // The background color id is looked up as a hue/saturation entry. Ambient mode uses
        // backgroundAmbientColor and interactive mode uses backgroundColor, so the gauge is tinted
        // to match the face background.
        BgHueSatColors satColors = BgHueSatColors.getHueSatById(
                isAmbientMode ? ConfigData.get().backgroundAmbientColor : ConfigData.get().backgroundColor);
        textPaint.setColorFilter(ColorUtil.adjustColor(
                satColors.getHueValue(),
                satColors.getSatValue(),
                satColors.getBrightnessValue()));
    }

    private void drawWatchAndPhoneBatteryData(Canvas canvas) {
        // Absolute center of the complication: the watch center plus the scaled offset. The
        // overlay is centered here and both hands pivot here.
        float x = WatchModel.get().getCenterX() + getScaledSize(batteryPosition.getX());
        float y = WatchModel.get().getCenterY() + getScaledSize(batteryPosition.getY());

        canvas.save();
        // getWidth()/2 is integer division, so an odd-sized bitmap is offset half a pixel toward
        // the top-left.
        canvas.drawBitmap(componentOverlay,
                x - componentOverlay.getWidth() / 2,
                y - componentOverlay.getHeight() / 2,
                textPaint);
        canvas.restore();

        canvas.save();
        // The two rotations about the same pivot add together. The phone hand sits at 210 degrees
        // for 0% and 330 degrees for 100%; for example, 50% gives 210 + 60 = 270. Nothing clamps
        // the level, so values outside 0–100 rotate past these ends.
        canvas.rotate(210, x, y);
        canvas.rotate(((float) ConfigData.get().phoneBatteryLevel / 100f) * 120f, x, y);
        canvas.drawBitmap(componentHand,
                x - componentHand.getWidth() / 2,
                y - componentHand.getHeight() / 2,
                textPaint);
        canvas.restore();

        canvas.save();
        // Mirrors the phone hand: the watch hand sits at 150 degrees for 0% and decreases to 30
        // degrees at 100%. For example, 50% gives 150 − 60 = 90.
        canvas.rotate(150, x, y);
        canvas.rotate(((float) ConfigData.get().watchBatteryLevel / 100f) * -120f, x, y);
        canvas.drawBitmap(componentHand,
                x - componentHand.getWidth() / 2,
                y - componentHand.getHeight() / 2,
                textPaint);
        canvas.restore();
    }

}
