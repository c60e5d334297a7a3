/*
 * Draws a step-count complication: a circular pill background, a small icon, a progress arc of
 * currentSteps against goalSteps, and the step count as text. Every value comes from the shared
 * ConfigData singleton on each frame. initComponent must run before any drawing, because it stores
 * the position, builds the paints, loads the icon and sizes the arc rectangle; it then applies the
 * non-ambient colors. Both draw modes paint the background first and then share drawStepsData.
 * Ambient-mode changes re-run onColorChange, so the arc and the icon tint switch between textColor
 * and textColorAmbient.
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
import watch.richface.shared.settings.enums.ComplicationPosition;

public class StepsComponent extends BaseComponent {

    /** Paints */
    private Paint textPaint = new Paint();
    private Paint circlePaint = new Paint();
    private Paint complicationBgPaint;

    private Bitmap componentIcon;

    private float mComponentPadding;

    private Position stepsPosition;

    /**
     * Arc bounds in the complication's local coordinates: the circle background's size inset by
     * the scaled 6-unit padding on every side, so the round-capped stroke sits inside the
     * background.
     */
    private RectF mRectPosition = new RectF();

    /** Utility builder for the displayed value text */
    private StringBuilder sbValue = new StringBuilder();


    public StepsComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    @Override
    public void initComponent(Position stepsPosition) {
        Typeface typeface = WatchModel.get().getPrimaryTypeface();
        this.stepsPosition = stepsPosition;

        textPaint.setTypeface(typeface);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(getScaledSize(WatchModel.get().getPrimaryTextSize()));
        textPaint.setAntiAlias(true);

        circlePaint.setAntiAlias(true);
        circlePaint.setFlags(Paint.DITHER_FLAG);
        circlePaint.setStrokeWidth(getScaledSize(5f));
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeCap(Paint.Cap.ROUND);
        circlePaint.setAntiAlias(true);

        // The paint is created here rather than at the field, so onColorChange, which sets its
        // color filter, can only run after initComponent has reached this point; it tints the
        // icon.
        complicationBgPaint = new Paint();
        complicationBgPaint.setAntiAlias(true);
        complicationBgPaint.setDither(true);
        complicationBgPaint.setFilterBitmap(true);

        componentIcon = ImageUtil.get().getBitmap(
                "placeholder_small_images",
                18);

        mComponentPadding = getScaledSize(6f);
        // The rectangle is sized once from the background renderer's dimensions and is reused for
        // every frame's arc.
        mRectPosition.set(
                mComponentPadding, mComponentPadding,
                ComplicationBgRender.get().getCircleBgWidth() - mComponentPadding,
                ComplicationBgRender.get().getCircleBgHeight() - mComponentPadding);

        // Runs last, so that every paint it touches already exists.
        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... data) {
        // With fullAmbient set, ambient frames look exactly like interactive ones; otherwise the
        // background is drawn with its interactive flag false.
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, data);

        } else {
            ComplicationBgRender.get().drawCirclePillBackground(canvas, stepsPosition, false, complicationPosition);
            drawStepsData(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... data) {
        ComplicationBgRender.get().drawCirclePillBackground(canvas, stepsPosition, true, complicationPosition);
        drawStepsData(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        // Only textPaint and complicationBgPaint are passed, so circlePaint keeps the antialiasing
        // set in initComponent.
        switchAntialias(inAmbientMode, textPaint, complicationBgPaint);
        onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(boolean isAmbientMode) {
        super.onColorChange(isAmbientMode);
        // The text stays white in both modes; only the arc color and the icon's color filter
        // follow the configured text color.
        if (isAmbientMode) {
            textPaint.setColor(Color.WHITE);
            complicationBgPaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColorAmbient));
            circlePaint.setColor(ConfigData.get().textColorAmbient);
        } else {
            textPaint.setColor(Color.WHITE);
            circlePaint.setColor(ConfigData.get().textColor);
            complicationBgPaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColor));
        }
    }

    /**
     * The icon is centered on a point 20 unscaled units above the complication position. The arc
     * and the count each get their own save/restore pair, so each translate is undone before the
     * next one.
     */
    private void drawStepsData(Canvas canvas) {
        /** Draw steps icon + data */

        drawBitmapNoScale(canvas,
                componentIcon,
                getScaledSize(stepsPosition.getX()) - componentIcon.getWidth() * 0.5f,
                getScaledSize(stepsPosition.getY() - 20) - componentIcon.getHeight() * 0.5f,
                complicationBgPaint);

        // Clears and refills one builder per frame instead of building a new string.
        sbValue.setLength(0);
        sbValue.append(ConfigData.get().currentSteps);

        canvas.save();
        // Moves the origin to the top-left of the circle background: the watch center plus the
        // scaled offset, minus half the background size. This places mRectPosition's local
        // coordinates over the background.
        canvas.translate(
                getScaledSize(stepsPosition.getX()) + WatchModel.get().getCenterX() - ComplicationBgRender.get().getCircleBgWidth() * 0.5f,
                getScaledSize(stepsPosition.getY()) + WatchModel.get().getCenterY() - ComplicationBgRender.get().getCircleBgHeight() * 0.5f);
        // The sweep starts at -90 degrees (12 o'clock) and runs clockwise in proportion to
        // currentSteps/goalSteps. For example, 5000 of 10000 steps gives 0.5 × 360 = 180 degrees,
        // ending at 6 o'clock. A count past the goal gives a sweep of 360 or more, which Canvas
        // draws as a full circle.
        canvas.drawArc(mRectPosition,
                -90,
                ((float) ConfigData.get().currentSteps / (float) ConfigData.get().goalSteps) * 360f,
                false, circlePaint);
        canvas.restore();

        canvas.save();
        // Shifts by the scaled x offset minus half the measured text width, and by the scaled y
        // taken 25 units below the position. Drawing at the watch center then leaves the count
        // horizontally centered on the complication.
        canvas.translate(
                getScaledSize(stepsPosition.getX()) - getHalfTextLength(textPaint, sbValue.toString()),
                getScaledSize(stepsPosition.getY() + 25));
        canvas.drawText(sbValue.toString(),
                WatchModel.get().getCenterX(),
                WatchModel.get().getCenterY(),
                textPaint);
        canvas.restore();
    }
}
