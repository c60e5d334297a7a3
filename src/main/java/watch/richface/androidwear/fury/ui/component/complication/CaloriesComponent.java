/*
 * Draws a calories complication: a tinted icon, a progress arc toward the calorie goal and the
 * calorie count, over a circle pill background from ComplicationBgRender. initComponent must run
 * first, since it creates the paints, loads the icon, fixes the arc bounds and sets the starting
 * colours. Interactive frames and full-ambient frames draw the background then drawCaloriesData;
 * other ambient frames draw only the background. The ambient and colour callbacks retint the
 * shared paints for later frames.
 */
package watch.richface.androidwear.fury.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import java.util.Locale;

import watch.richface.androidwear.fury.model.Position;
import watch.richface.androidwear.fury.model.WatchModel;
import watch.richface.androidwear.fury.ui.component.base.BaseComponent;
import watch.richface.androidwear.fury.util.ColorUtil;
import watch.richface.androidwear.fury.util.ComplicationBgRender;
import watch.richface.androidwear.fury.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;

public class CaloriesComponent extends BaseComponent {
    private Paint textPaint = new Paint();
    private Paint complicationBgPaint;
    private Paint circlePaint = new Paint();

    private Position caloriesPosition;
    /**
     * Arc bounds relative to the circle background's top-left, inset by the padding so the stroke
     * fits inside.
     */
    private RectF mRectPosition = new RectF();

    private float mComponentPadding;
    private Bitmap componentIcon;

    private StringBuilder sbValue = new StringBuilder();

    public CaloriesComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    @Override
    public void initComponent(Position position) {
        Typeface mTypeface = WatchModel.get().getPrimaryTypeface();
        this.caloriesPosition = position;

        circlePaint.setAntiAlias(true);
        circlePaint.setFlags(Paint.DITHER_FLAG);
        circlePaint.setStrokeWidth(getScaledSize(5f));
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeCap(Paint.Cap.ROUND);
        // setFlags above clears the anti-aliasing set first, so it is turned on again.
        circlePaint.setAntiAlias(true);

        textPaint.setTypeface(mTypeface);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(getScaledSize(WatchModel.get().getPrimaryTextSize()));
        textPaint.setAntiAlias(true);

        complicationBgPaint = new Paint();
        complicationBgPaint.setAntiAlias(true);
        complicationBgPaint.setDither(true);
        complicationBgPaint.setFilterBitmap(true);

        componentIcon = ImageUtil.get().getBitmap("placeholder_small_images", 22);

        mComponentPadding = getScaledSize(6f);
        // E.g. a 100 by 100 background with a padding of 6 gives bounds 6, 6, 94, 94.
        mRectPosition.set(mComponentPadding,
                mComponentPadding,
                ComplicationBgRender.get().getCircleBgWidth() - mComponentPadding,
                ComplicationBgRender.get().getCircleBgHeight() - mComponentPadding);

        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... args) {
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, args);
        } else {
            // Without full ambient only the background is drawn: no icon, arc or number.
            ComplicationBgRender.get().drawCirclePillBackground(canvas, caloriesPosition, false, complicationPosition);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... args) {
        ComplicationBgRender.get().drawCirclePillBackground(canvas, caloriesPosition, true, complicationPosition);
        drawCaloriesData(canvas);
    }

    private void drawCaloriesData(Canvas canvas) {
        // draw icon
        drawBitmapNoScale(canvas, componentIcon,
                getScaledSize(caloriesPosition.getX()) - componentIcon.getWidth() * 0.5f,
                getScaledSize(caloriesPosition.getY() - 25f) - componentIcon.getHeight() * 0.5f,
                complicationBgPaint);

        // Clears the builder reused across frames.
        sbValue.setLength(0);
        // Rounds to a whole number, e.g. 1234.6 becomes "1235"; Locale.US keeps the digit format
        // the same on every device locale.
        sbValue.append(String.format(Locale.US, "%.0f", ConfigData.get().currentCalories));

        // circle
        canvas.save();
        // Moves the origin to the background's top-left corner.
        canvas.translate(getScaledSize(caloriesPosition.getX()) + WatchModel.get().getCenterX() - ComplicationBgRender.get().getCircleBgWidth() * 0.5f,
                getScaledSize(caloriesPosition.getY()) + WatchModel.get().getCenterY() - ComplicationBgRender.get().getCircleBgHeight() * 0.5f);

        // Sweep in degrees from twelve o'clock is the share of the goal reached, e.g. 250 of a 500
        // goal gives 250 / 500 * 360 = 180 degrees.
        canvas.drawArc(mRectPosition, -90, ConfigData.get().currentCalories / ConfigData.get().goalCalories * 360, false, circlePaint);
        canvas.restore();
    
        // text
        canvas.save();
        // Half the text width is taken off so the number is centred on the position's x.
        canvas.translate(getScaledSize(caloriesPosition.getX()) - getHalfTextLength(textPaint, sbValue.toString()),
                getScaledSize(caloriesPosition.getY() + 25f));
        canvas.drawText(sbValue.toString(), WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), textPaint);
        canvas.restore();
    }

    @Override
    public void onAmbientModeChange(boolean isAmbient) {
        super.onAmbientModeChange(isAmbient);
        // The arc paint is left out, so it keeps anti-aliasing in ambient mode.
        switchAntialias(isAmbient, textPaint, complicationBgPaint);
        onColorChange(isAmbient);
    }

    @Override
    public void onColorChange(boolean isAmbient) {
        super.onColorChange(isAmbient);
        // Text stays white; the icon tint and arc colour follow the configured colour for the
        // mode.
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
