/*
 * Draws a biking complication: a tinted icon, a progress arc and the formatted ride duration over
 * a circle pill background from ComplicationBgRender. initComponent must run before any drawing,
 * because it builds the paints, loads the icon, sets the arc bounds and applies the starting
 * colours. Each frame draws the background and then drawBikingData, which reads the duration and
 * goal from ConfigData. Ambient and colour changes update the same paints, so later frames use the
 * new state without rebuilding anything.
 */
package watch.richface.androidwear.fury.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import java.util.concurrent.TimeUnit;

import watch.richface.androidwear.fury.model.Position;
import watch.richface.androidwear.fury.model.WatchModel;
import watch.richface.androidwear.fury.ui.component.base.BaseComponent;
import watch.richface.androidwear.fury.util.ColorUtil;
import watch.richface.androidwear.fury.util.ComplicationBgRender;
import watch.richface.androidwear.fury.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.time.TimeUtil;

public class BikingComponent extends BaseComponent {
    private Paint complicationBgPaint;
    private Paint textPaint = new Paint();
    private Paint circlePaint = new Paint();

    private Position bikingPosition;
    /**
     * Arc bounds in the circle background's own coordinates, inset by the padding so the stroke
     * stays inside the background; filled in initComponent.
     */
    private RectF mRectPosition = new RectF();

    private float mComponentPadding;
    private Bitmap componentIcon;

    private StringBuilder sbValue = new StringBuilder();

    public BikingComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    @Override
    public void initComponent(Position position) {
        Typeface typeface = WatchModel.get().getPrimaryTypeface();
        this.bikingPosition = position;

        textPaint.setTypeface(typeface);
        textPaint.setTextSize(getScaledSize(WatchModel.get().getPrimaryTextSize()));
        textPaint.setAntiAlias(true);

        circlePaint.setAntiAlias(true);
        circlePaint.setFlags(Paint.DITHER_FLAG);
        circlePaint.setStrokeWidth(getScaledSize(5f));
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeCap(Paint.Cap.ROUND);
        // setFlags above replaces every flag, including the anti-aliasing set earlier, so it is
        // turned on again here.
        circlePaint.setAntiAlias(true);

        complicationBgPaint = new Paint();
        complicationBgPaint.setAntiAlias(true);
        complicationBgPaint.setDither(true);
        complicationBgPaint.setFilterBitmap(true);
        componentIcon = ImageUtil.get().getBitmap("placeholder_small_images", 21);

        mComponentPadding = getScaledSize(6f);
        // Inset by the scaled padding from each edge, e.g. a 100 by 100 background with padding 6
        // gives the bounds 6, 6, 94, 94.
        mRectPosition.set(mComponentPadding,
                mComponentPadding,
                ComplicationBgRender.get().getCircleBgWidth() - mComponentPadding,
                ComplicationBgRender.get().getCircleBgHeight() - mComponentPadding);

        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... args) {
        // With full ambient on, ambient frames match interactive ones; otherwise the background is
        // drawn with the false flag and the same data on top.
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, args);
        } else {
            ComplicationBgRender.get().drawCirclePillBackground(canvas, bikingPosition, false, complicationPosition);
            drawBikingData(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... args) {
        ComplicationBgRender.get().drawCirclePillBackground(canvas, bikingPosition, true, complicationPosition);
        drawBikingData(canvas);
    }

    private void drawBikingData(Canvas canvas) {
        // draw icon
        drawBitmapNoScale(canvas, componentIcon,
                getScaledSize(bikingPosition.getX()) - componentIcon.getWidth() * 0.5f,
                getScaledSize(bikingPosition.getY() - 20f) - componentIcon.getHeight() * 0.5f,
                complicationBgPaint);

        // Empties the builder kept between frames instead of making a new one.
        sbValue.setLength(0);
        sbValue.append(TimeUtil.formatTimeUnit(ConfigData.get().currentBikingDuration));

        // circle
        canvas.save();
        // Moves the origin to the top-left of the circle background.
        canvas.translate(getScaledSize(bikingPosition.getX()) + WatchModel.get().getCenterX() - ComplicationBgRender.get().getCircleBgWidth() * 0.5f,
                getScaledSize(bikingPosition.getY()) + WatchModel.get().getCenterY() - ComplicationBgRender.get().getCircleBgHeight() * 0.5f);

        // Sweep is the share of the goal reached, in degrees, starting at -90 (twelve o'clock).
        // The goal is in minutes and is converted to milliseconds to match the duration, e.g. 30
        // minutes against a 60 minute goal gives 1,800,000 / 3,600,000 * 360 = 180 degrees.
        canvas.drawArc(mRectPosition, -90, ConfigData.get().currentBikingDuration / (float) TimeUnit.MINUTES.toMillis(ConfigData.get().goalBiking) * 360, false, circlePaint);
        canvas.restore();

        // text
        canvas.save();
        // Shifting left by half the text width centres the string on the position's x; it sits 25
        // units below the position's y.
        canvas.translate(getScaledSize(bikingPosition.getX()) - getHalfTextLength(textPaint, sbValue.toString()),
                getScaledSize(bikingPosition.getY() + 25f));
        // Drawing at the watch centre after the translate places the text at the centre plus the
        // offset above.
        canvas.drawText(sbValue.toString(), WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), textPaint);
        canvas.restore();
    }

    @Override
    public void onAmbientModeChange(boolean isAmbient) {
        super.onAmbientModeChange(isAmbient);
        // Only the text and icon paints switch anti-aliasing; the arc paint keeps its own setting.
        switchAntialias(isAmbient, textPaint, complicationBgPaint);
        onColorChange(isAmbient);
    }

    @Override
    public void onColorChange(boolean isAmbient) {
        super.onColorChange(isAmbient);
        // Text stays white in both modes; only the icon tint and arc colour follow the text colour
        // configured for the mode.
        if (isAmbient) {
            textPaint.setColor(Color.WHITE);
            complicationBgPaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColorAmbient));
            circlePaint.setColor(ConfigData.get().textColorAmbient);
        } else {
            textPaint.setColor(Color.WHITE);
            complicationBgPaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColor));
            circlePaint.setColor(ConfigData.get().textColor);
        }
    }
}
