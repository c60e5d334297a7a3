/*
 * Draws a walking-time complication: a circular pill background, a small icon, a progress arc of
 * currentWalkingDuration against the goalWalking target, and the formatted duration as text. All
 * values are read from ConfigData on each frame. initComponent stores the position, builds the
 * paints, loads the icon and sizes the arc bounds, then applies non-ambient colors; it must run
 * before any draw. Both draw modes render the background and then delegate to drawWalkingData.
 * Ambient changes retint the arc and the icon.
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

public class WalkingComponent extends BaseComponent {

    /**
     * Paints
     */
    private Paint textPaint = new Paint();
    private Paint circlePaint = new Paint();
    private Paint complicationBgPaint;

    private Bitmap componentIcon;

    private float mComponentPadding;

    private Position walkingPosition;

    /**
     * Arc bounds local to the circle background, inset on each side by the scaled padding computed
     * in initComponent.
     */
    private RectF mRectPosition = new RectF();

    /**
     * Utility builder for the displayed value text
     */
    private StringBuilder sbValue = new StringBuilder();


    public WalkingComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    @Override
    public void initComponent(Position walkingPosition) {
        Typeface typeface = WatchModel.get().getPrimaryTypeface();
        this.walkingPosition = walkingPosition;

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

        // Created here, so onColorChange, which sets this paint's color filter, must not run
        // before initComponent.
        complicationBgPaint = new Paint();
        complicationBgPaint.setAntiAlias(true);
        complicationBgPaint.setDither(true);
        complicationBgPaint.setFilterBitmap(true);

        componentIcon = ImageUtil.get().getBitmap(
                "placeholder_small_images",
                19);

        mComponentPadding = getScaledSize(6f);
        // Sized once from the background renderer and reused each frame.
        mRectPosition.set(
                mComponentPadding, mComponentPadding,
                ComplicationBgRender.get().getCircleBgWidth() - mComponentPadding,
                ComplicationBgRender.get().getCircleBgHeight() - mComponentPadding);

        // Runs after every paint it uses has been built.
        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... data) {
        // fullAmbient makes ambient frames identical to interactive ones; otherwise the background
        // is drawn in its non-interactive form.
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, data);

        } else {
            ComplicationBgRender.get().drawCirclePillBackground(canvas, walkingPosition, false, complicationPosition);
            drawWalkingData(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... data) {
        ComplicationBgRender.get().drawCirclePillBackground(canvas, walkingPosition, true, complicationPosition);
        drawWalkingData(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        // circlePaint is not passed, so the arc keeps the antialiasing set at init.
        switchAntialias(inAmbientMode, textPaint, complicationBgPaint);
        onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(boolean isAmbientMode) {
        super.onColorChange(isAmbientMode);
        // The text is white in both branches; the mode changes only the arc color and the icon
        // tint.
        if (isAmbientMode) {
            textPaint.setColor(Color.WHITE);
            complicationBgPaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColorAmbient));
            circlePaint.setColor(ConfigData.get().textColorAmbient);
        } else {
            textPaint.setColor(Color.WHITE);
            complicationBgPaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColor));
            circlePaint.setColor(ConfigData.get().textColor);
        }
    }

    /**
     * The icon is centered 20 unscaled units above the position. The arc and the text each run
     * inside their own save/restore, so neither translate leaks into the other.
     */
    private void drawWalkingData(Canvas canvas) {
        /* Draw walking icon + data */

        drawBitmapNoScale(canvas,
                componentIcon,
                getScaledSize(walkingPosition.getX()) - componentIcon.getWidth() * 0.5f,
                getScaledSize(walkingPosition.getY() - 20) - componentIcon.getHeight() * 0.5f,
                complicationBgPaint);

        sbValue.setLength(0);
        // The builder is cleared and refilled each frame; the displayed form of the duration is
        // whatever TimeUtil.formatTimeUnit returns.
        sbValue.append(TimeUtil.formatTimeUnit(ConfigData.get().currentWalkingDuration));

        canvas.save();
        // Puts the origin at the top-left of the circle background (watch center plus scaled
        // offset minus half the background size), where mRectPosition's coordinates apply.
        canvas.translate(
                getScaledSize(walkingPosition.getX()) + WatchModel.get().getCenterX() - ComplicationBgRender.get().getCircleBgWidth() * 0.5f,
                getScaledSize(walkingPosition.getY()) + WatchModel.get().getCenterY() - ComplicationBgRender.get().getCircleBgHeight() * 0.5f);
        // goalWalking is converted from minutes to milliseconds, so currentWalkingDuration is
        // compared as milliseconds. For example, a 30-minute goal is 1,800,000 ms, and 900,000 ms
        // walked yields 0.5 × 360 = 180 degrees clockwise from 12 o'clock. Durations beyond the
        // goal reach 360 or more and draw a full ring.
        canvas.drawArc(mRectPosition,
                -90,
                ((float) ConfigData.get().currentWalkingDuration / (float) TimeUnit.MINUTES.toMillis(ConfigData.get().goalWalking)) * 360f,
                false, circlePaint);
        canvas.restore();

        canvas.save();
        // Offsets by half the measured text width, so drawing at the watch center centers the text
        // horizontally on the complication, 25 units below its position.
        canvas.translate(
                getScaledSize(walkingPosition.getX()) - getHalfTextLength(textPaint, sbValue.toString()),
                getScaledSize(walkingPosition.getY() + 25));
        canvas.drawText(sbValue.toString(),
                WatchModel.get().getCenterX(),
                WatchModel.get().getCenterY(),
                textPaint);
        canvas.restore();
    }
}
