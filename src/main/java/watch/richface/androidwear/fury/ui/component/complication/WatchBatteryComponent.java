/*
 * Draws a round battery gauge complication around a configurable position on the watch face.
 * initComponent must run first: it stores the position, loads the hand, icon and overlay bitmaps
 * once and builds the shared paint. Each frame, the draw methods render the circle background
 * through ComplicationBgRender, then drawWatchBatteryData stacks overlay, icon and a hand rotated
 * by the battery level from ConfigData. onAmbientModeChange and onColorChange keep the paint's
 * anti-aliasing and hue/saturation tint in step with ambient state and the chosen background
 * color.
 */
package watch.richface.androidwear.fury.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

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
 * A battery complication circle
 *
 */
public class WatchBatteryComponent extends BaseComponent {

    /**
     * Set once in initComponent to the circle background's width and height, inset by
     * mComponentPadding on every side.
     */
    private RectF mRectPosition = new RectF();
    private Paint textPaint;
    private Bitmap componentHand;
    private Bitmap componentIcon;
    private Bitmap componentOverlay;
    private Position batteryPosition;
    private float mComponentPadding;

    public WatchBatteryComponent(final Context context, final ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    @Override
    public void initComponent(final Position complicationPosition) {
        batteryPosition = complicationPosition;

        // Loaded once here and reused on every frame by drawWatchBatteryData.
        componentHand = ImageUtil.get().getBitmap("additional_images", 2);
        componentIcon = ImageUtil.get().getBitmap("battery_images", 1);
        componentOverlay = ImageUtil.get().getBitmap("battery_images", 3);

        mComponentPadding = getScaledSize(6);
        mRectPosition.set(mComponentPadding, mComponentPadding,
                ComplicationBgRender.get().getCircleBgWidth() - mComponentPadding,
                ComplicationBgRender.get().getCircleBgHeight() - mComponentPadding);

        // textPaint must exist before onColorChange below sets its color filter; every drawBitmap
        // call in this class uses this paint, so the filter tints all three images.
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setFilterBitmap(true);
        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        // With full ambient on, ambient frames are identical to interactive ones; otherwise only
        // the background flag passed to ComplicationBgRender differs.
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, params);
        } else {
            ComplicationBgRender.get().drawCirclePillBackground(canvas, batteryPosition, false, complicationPosition);
            drawWatchBatteryData(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        ComplicationBgRender.get().drawCirclePillBackground(canvas, batteryPosition, true, complicationPosition);
        drawWatchBatteryData(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean isAmbient) {
        super.onAmbientModeChange(isAmbient);
        // Anti-aliasing is off only in ambient mode when full ambient is off.
        textPaint.setAntiAlias(ConfigData.get().fullAmbient || !isAmbient);
        onColorChange(isAmbient);
    }

    /**
     * Color change handling
     *
     * @param isAmbient true if its ambient
     */
    @Override
    public void onColorChange(boolean isAmbient) {
        super.onColorChange(isAmbient);

        // The configured background color is an id resolved through BgHueSatColors; its hue,
        // saturation and brightness become textPaint's filter, so the battery images follow the
        // ambient or normal background choice.
        BgHueSatColors colors = BgHueSatColors.getHueSatById(isAmbient ? ConfigData.get().backgroundAmbientColor : ConfigData.get().backgroundColor);
        textPaint.setColorFilter(ColorUtil.adjustColor(
                colors.getHueValue(),
                colors.getSatValue(),
                colors.getBrightnessValue()));
    }

    /**
     * draw all data onto screen
     *
     * @param canvas the canvas to paint on
     */
    private void drawWatchBatteryData(Canvas canvas) {
        // Position offsets are unscaled units, so they are scaled before being added to the watch
        // centre.
        float centerX = WatchModel.get().getCenterX() + getScaledSize(batteryPosition.getX());
        float centerY = WatchModel.get().getCenterY() + getScaledSize(batteryPosition.getY());

        canvas.save();
        // Drawn bottom to top as overlay, icon, then hand; each bitmap is centred on the point by
        // subtracting half its width and height, and the icon sits 20 scaled units higher.
        canvas.drawBitmap(componentOverlay, centerX - (componentOverlay.getWidth() / 2), centerY - (componentOverlay.getHeight() / 2),
                textPaint);
        canvas.restore();

        canvas.save();
        canvas.drawBitmap(componentIcon, centerX - (componentIcon.getWidth() / 2), centerY - (componentIcon.getHeight() / 2) - getScaledSize(20),
                textPaint);
        canvas.restore();

        canvas.save();
        // The level is cast to float before dividing, so it maps linearly onto 0 to 302 degrees: a
        // level of 50 turns the hand 151 degrees about the centre.
        canvas.rotate((((float) ConfigData.get().watchBatteryLevel / 100) * 302), centerX, centerY);
        canvas.drawBitmap(componentHand, centerX - (componentHand.getWidth() / 2), centerY - (componentHand.getHeight() / 2),
                textPaint);
        canvas.restore();
    }



}
