/*
 * Draws a stopwatch complication on a pill background: a start or pause icon, chosen by the shared
 * ConfigData.isStopWatchRunning flag, and the elapsed time as minutes:seconds:hundredths. Elapsed
 * time lives in this component's fields. Each draw while running recomputes it from the wall
 * clock; while stopped, the last computed digits stay on screen. stopOrPlay, stop, play, pause and
 * resetStopWatch change the running flag and the banked time. initComponent must run before
 * drawing so that the bitmaps, the paint and the position exist.
 */
package watch.richface.androidwear.fury.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import watch.richface.androidwear.fury.model.Position;
import watch.richface.androidwear.fury.model.WatchModel;
import watch.richface.androidwear.fury.ui.component.base.BaseComponent;
import watch.richface.androidwear.fury.util.ComplicationBgRender;
import watch.richface.androidwear.fury.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;

public class StopwatchComponent extends BaseComponent {

    private Bitmap startBitmap, pauseBitmap;

    private Paint stopwatchPaint;

    private Position stopwatchPosition;

    public StopwatchComponent(final Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    @Override
    public void initComponent(Position stopwatchPosition) {
        this.stopwatchPosition = stopwatchPosition;
        Typeface typeface = WatchModel.get().getPrimaryTypeface();

        startBitmap = ImageUtil.get().getBitmap(
                "stopwatch_images",
                0);
        pauseBitmap = ImageUtil.get().getBitmap(
                "stopwatch_images",
                1);

        // One paint draws both the icon and the digits, so its color and antialiasing apply to
        // both.
        stopwatchPaint = new Paint();
        stopwatchPaint.setTypeface(typeface);
        stopwatchPaint.setColor(Color.WHITE);
        stopwatchPaint.setAntiAlias(true);
        stopwatchPaint.setTextSize(WatchModel.get().getScale() * 44f);

        // Sets the non-ambient text color only after the paint above exists.
        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... data) {

        // With fullAmbient set, ambient frames match interactive ones; otherwise the pill
        // background is drawn with its interactive flag false.
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, data);

        } else {
            ComplicationBgRender.get().drawPillBackground(canvas, stopwatchPosition, false, complicationPosition);
            drawStopwatchData(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... data) {
        ComplicationBgRender.get().drawPillBackground(canvas, stopwatchPosition, true, complicationPosition);
        drawStopwatchData(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        switchAntialias(inAmbientMode, stopwatchPaint);
        onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(boolean isAmbientMode) {
        super.onColorChange(isAmbientMode);
        // Unlike the white text of the other complications, the digits themselves follow textColor
        // or textColorAmbient.
        if (isAmbientMode) {
            stopwatchPaint.setColor(ConfigData.get().textColorAmbient);
        } else {
            stopwatchPaint.setColor(ConfigData.get().textColor);
        }
    }

    /**
     * Elapsed time is timeSwap (time banked before the last play) plus timeInMillis (time since
     * startTime); these fields are only read and written from the draw and control methods.
     */
    private long startTime = System.currentTimeMillis();
    private long timeInMillis = 0L;
    private long timeSwap = 0L;
    private long finalTime = 0L;

    private int seconds = 0;
    private int minutes = 0;
    private int hundredths = 0;

    StringBuilder sbValue = new StringBuilder();

    /**
     * Draw stopwatch indicator + start/pause icon
     *
     * @param canvas Canvas
     */
    private void drawStopwatchData(final Canvas canvas) {
        // The pause icon shows while the flag is set and the start icon while it is clear.
        Bitmap bitmap = ConfigData.get().isStopWatchRunning ? pauseBitmap : startBitmap;

        // The icon sits 44% of the pill width left of the complication's x. It is vertically
        // centered on y using the bitmap's width, not its height.
        drawBitmapNoScale(canvas,
                bitmap,
                getScaledSize(stopwatchPosition.getX()) - ComplicationBgRender.get().getPillBgWidth() * 0.44f,
                getScaledSize(stopwatchPosition.getY()) - bitmap.getWidth() * 0.5f,

                stopwatchPaint);

        sbValue.setLength(0);

        // Recomputes only while running. When stopped, minutes, seconds and hundredths keep their
        // last values, so the display freezes rather than resetting.
        if (ConfigData.get().isStopWatchRunning) {
            timeInMillis = System.currentTimeMillis() - startTime;
            finalTime = timeSwap + timeInMillis;

            // Worked example: finalTime 83456 ms gives 83 s, which is minutes 1 and seconds 23;
            // hundredths is 8345 % 100 = 45. The display reads "01:23:45".
            seconds = (int) (finalTime / 1000);
            minutes = seconds / 60;
            seconds = seconds % 60;
            hundredths = (int) (finalTime / 10) % 100;
        }

        // Each part is zero-padded to two digits. Minutes are never wrapped, so 100 or more prints
        // three digits.
        if (minutes < 10) {
            sbValue.append("0").append(minutes);

        } else {
            sbValue.append(minutes);
        }

        if (seconds < 10) {
            sbValue.append(":").append("0").append(seconds);

        } else {
            sbValue.append(":").append(seconds);
        }

        if (hundredths < 10) {
            sbValue.append(":").append("0").append(hundredths);

        } else {
            sbValue.append(":").append(hundredths);
        }

        drawTextInCenterHorizontal(canvas,
                stopwatchPaint,
                sbValue.toString(),
                getScaledSize(25f),
                stopwatchPosition.getY() + getTextHalfHeight(stopwatchPaint));
    }


    /**
     * Branches on the shared flag, so any other writer of isStopWatchRunning also decides which
     * branch runs here.
     */
    public void stopOrPlay() {
        if (ConfigData.get().isStopWatchRunning) {
            stop();

        } else {
            play();
        }
    }

    public void stop() {
        ConfigData.get().isStopWatchRunning = false;
        // Banks the run just finished; play then resets startTime so timeInMillis restarts from
        // zero.
        timeSwap += timeInMillis;
    }

    /**
     * Clears the running flag and the banked time but leaves timeInMillis and the digits, so the
     * display holds its last value. The next play then counts from zero.
     */
    public void pause() {
        ConfigData.get().isStopWatchRunning = false;
        timeSwap = 0L;
    }

    /**
     * A fresh startTime makes timeInMillis measure only the new run; earlier runs contribute
     * through timeSwap.
     */
    public void play() {
        startTime = System.currentTimeMillis();
        ConfigData.get().isStopWatchRunning = true;
    }

    /**
     * Zeroes every counter and the displayed digits. startTime is left at 0 until play overwrites
     * it on the next start.
     */
    public void resetStopWatch() {
        timeInMillis = 0L;
        timeSwap = 0L;
        finalTime = 0L;
        startTime = 0L;

        seconds = 0;
        minutes = 0;
        hundredths = 0;

        ConfigData.get().isStopWatchRunning = false;
    }

}
