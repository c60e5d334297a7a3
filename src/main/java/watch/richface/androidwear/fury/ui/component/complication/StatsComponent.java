/*
 * Draws a stats complication that shows only a tinted icon on a circular pill background.
 * initComponent creates the paint and loads the icon, so it must run before any drawing or mode
 * change. In ambient mode without fullAmbient only the pill is drawn and the icon is left out;
 * otherwise the interactive drawing is reused. onColorChange tints the icon with the ambient or
 * normal text color.
 */
package watch.richface.androidwear.fury.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import watch.richface.androidwear.fury.model.Position;
import watch.richface.androidwear.fury.ui.component.base.BaseComponent;
import watch.richface.androidwear.fury.util.ColorUtil;
import watch.richface.androidwear.fury.util.ComplicationBgRender;
import watch.richface.androidwear.fury.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;

/**
 * Stats component.
 */
public class StatsComponent extends BaseComponent {

    /**
     * Draws the icon; onColorChange swaps its color filter.
     */
    private Paint complicationBgPaint;
    /**
     * Offset from the watch center in unscaled units.
     */
    private Position statsPosition;
    private Bitmap componentIcon;

    public StatsComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }


    @Override
    public void initComponent(Position position) {
        this.statsPosition = position;
        complicationBgPaint = new Paint();
        complicationBgPaint.setAntiAlias(true);
        complicationBgPaint.setDither(true);
        complicationBgPaint.setFilterBitmap(true);
        componentIcon = ImageUtil.get().getBitmap("fit_statistic_images", 4);
        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... args) {
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, args);
        } else {
            ComplicationBgRender.get().drawCirclePillBackground(canvas, statsPosition, false, complicationPosition);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... args) {
        ComplicationBgRender.get().drawCirclePillBackground(canvas, statsPosition, true, complicationPosition);
        // Subtracting half the bitmap size centers the icon on the scaled position.
        drawBitmapNoScale(canvas, componentIcon, getScaledSize(statsPosition.getX()) - componentIcon.getWidth() * 0.5f, getScaledSize(statsPosition.getY()) - componentIcon.getHeight() * 0.5f, complicationBgPaint);
    }

    @Override
    public void onAmbientModeChange(boolean isAmbient) {
        super.onAmbientModeChange(isAmbient);
        // This is the only paint the component draws with, so it is the only one switched.
        switchAntialias(isAmbient, complicationBgPaint);
        onColorChange(isAmbient);
    }

    @Override
    public void onColorChange(boolean isAmbient) {
        super.onColorChange(isAmbient);
        if (isAmbient) {
            complicationBgPaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColorAmbient));
        } else {
            complicationBgPaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColor));
        }
    }
}
