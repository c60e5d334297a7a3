/*
 * Draws the running complication over a circular pill background: an icon, a progress arc for
 * elapsed running time against the running goal, and the elapsed time as text. initComponent must
 * run before drawing; it sets up the paints, loads the icon and works out the arc's bounding box
 * relative to the pill. onColorChange tints the icon through complicationBgPaint and colors the
 * arc with the configured text color, while the text stays white. Full ambient mode reuses the
 * interactive drawing; otherwise the pill is drawn with false as its third argument.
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

/**
 * Component showing the current running duration and its progress towards the running goal.
 */
public class RunningComponent extends BaseComponent {

    private Paint textPaint = new Paint();
    private Position runnerPosition;
    private StringBuilder sbValue = new StringBuilder();
    private Bitmap componentIcon;
    /**
     * Draws the icon; its color filter tints it with the current text color.
     */
    private Paint complicationBgPaint;
    /**
     * Stroke for the progress arc, five scaled units wide with round ends.
     */
    private Paint circlePaint = new Paint();
    /**
     * Arc bounds in the pill's local coordinates, with the pill's top-left corner at the origin,
     * which is why drawRunnerData translates before drawing the arc.
     */
    private RectF mRectPosition = new RectF();

    public RunningComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    @Override
    public void initComponent(Position position) {
        Typeface COMPLICATION_TEXT_TYPEFACE = WatchModel.get().getPrimaryTypeface();
        this.runnerPosition = position;

        textPaint.setTypeface(COMPLICATION_TEXT_TYPEFACE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(getScaledSize(WatchModel.get().getPrimaryTextSize()));
        textPaint.setAntiAlias(true);

        circlePaint.setAntiAlias(true);
        circlePaint.setFlags(Paint.DITHER_FLAG);
        circlePaint.setStrokeWidth(getScaledSize(5f));
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeCap(Paint.Cap.ROUND);
        circlePaint.setAntiAlias(true);

        complicationBgPaint = new Paint();
        complicationBgPaint.setAntiAlias(true);
        complicationBgPaint.setDither(true);
        complicationBgPaint.setFilterBitmap(true);

        componentIcon = ImageUtil.get().getBitmap("placeholder_small_images", 20);

        float padding = 6f;
        // Insets the box by six scaled units on each side of the circle background: if
        // getScaledSize(6) is 9 and the background is 100 by 100, the box runs from 9 to 91 on
        // both axes.
        mRectPosition.set(getScaledSize(padding), getScaledSize(padding),
                ComplicationBgRender.get().getCircleBgWidth() - getScaledSize(padding),
                ComplicationBgRender.get().getCircleBgHeight() - getScaledSize(padding));
        onColorChange(false);
    }


    @Override
    protected void drawAmbientMode(Canvas canvas, Object... args) {
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, args);
        } else {
            ComplicationBgRender.get().drawCirclePillBackground(canvas, runnerPosition, false, complicationPosition);
            drawRunnerData(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... args) {
        ComplicationBgRender.get().drawCirclePillBackground(canvas, runnerPosition, true, complicationPosition);
        drawRunnerData(canvas);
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


    private void drawRunnerData(Canvas canvas) {
        drawBitmapNoScale(canvas, componentIcon,
                getScaledSize(runnerPosition.getX()) - componentIcon.getWidth() * 0.5f,
                getScaledSize(runnerPosition.getY() - 20f) - componentIcon.getHeight() * 0.5f,
                complicationBgPaint);

        sbValue.setLength(0);
        sbValue.append(TimeUtil.formatTimeUnit(ConfigData.get().currentRunningDuration));
        canvas.save();
        // Moves the origin to the pill's top-left corner, half its width and height before the
        // complication center, so mRectPosition lines up inside the pill.
        canvas.translate(getScaledSize(runnerPosition.getX()) + WatchModel.get().getCenterX() - ComplicationBgRender.get().getCircleBgWidth() * 0.5f, getScaledSize(runnerPosition.getY()) + WatchModel.get().getCenterY() - ComplicationBgRender.get().getCircleBgHeight() * 0.5f);
        // Starts at -90 degrees, the top, and sweeps clockwise by the fraction of the goal. The
        // goal is converted from minutes to milliseconds, so 15 minutes of a 30-minute goal gives
        // 0.5 * 360 = 180 degrees. The float cast keeps the long division from truncating to zero,
        // and Canvas draws a full circle once the sweep reaches 360.
        canvas.drawArc(mRectPosition, -90, ((float) ConfigData.get().currentRunningDuration / TimeUnit.MINUTES.toMillis(ConfigData.get().goalRunning)) * 360, false, circlePaint);
        canvas.restore();
        canvas.save();
        // Shifts left by half the text width so the string, drawn at the watch center, is centered
        // horizontally on the position, 25 units below it.
        canvas.translate(getScaledSize(runnerPosition.getX()) - getHalfTextLength(textPaint, sbValue.toString()), getScaledSize(runnerPosition.getY() + 25f));
        canvas.drawText(sbValue.toString(), WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), textPaint);
        canvas.restore();
    }
}
