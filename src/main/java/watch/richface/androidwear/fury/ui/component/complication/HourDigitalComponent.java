/*
 * Draws a digital clock: hour and minute in a large font, seconds in a smaller one, and an AM or
 * PM marker when the 12-hour format is selected. initComponent ignores the position it is given
 * and looks up four fixed layout positions by key from PositionUtil. It also builds two paints
 * that share a typeface. Both draw callbacks go through drawHourAndMinutesAndSeconds, which reads
 * the time from WatchModel's calendar on every frame; only the interactive one shows seconds.
 * onAmbientModeChange and onColorChange recolor both paints together.
 */
package watch.richface.androidwear.fury.ui.component.complication;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.Calendar;

import watch.richface.androidwear.fury.model.Position;
import watch.richface.androidwear.fury.model.WatchModel;
import watch.richface.androidwear.fury.ui.component.base.BaseComponent;
import watch.richface.androidwear.fury.util.PositionUtil;
import watch.richface.shared.date.DateUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.time.TimeUtil;

/**
 * Time component showing a Digital time.
 */
public class HourDigitalComponent extends BaseComponent {

    /**
     * hourMinutePaint draws the hour and minute; secondsPaint draws the seconds and the AM/PM
     * marker.
     */
    private Paint hourMinutePaint, secondsPaint;
    /**
     * Cleared and refilled each frame; hourSbValue is also reused for the AM/PM marker once the
     * hour has been drawn.
     */
    private StringBuilder hourSbValue = new StringBuilder(), minSbValue = new StringBuilder();
    private StringBuilder secSbValue = new StringBuilder();
    private Position positionDigitalHour;
    private Position positionDigitalMinute;
    private Position positionDigitalSecond;
    private Position positionDigitalFormat;

    public HourDigitalComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    @Override
    public void initComponent(Position position) {
        Typeface digitalTypeface = WatchModel.get().getThirdTypeface();

        positionDigitalHour = PositionUtil.getInstance().getPosition("hourDigitalHour");
        positionDigitalMinute = PositionUtil.getInstance().getPosition("hourDigitalMinute");
        positionDigitalSecond = PositionUtil.getInstance().getPosition("hourDigitalSecond");
        positionDigitalFormat = PositionUtil.getInstance().getPosition("hourDigitalFormat");

        hourMinutePaint = new Paint();
        hourMinutePaint.setTypeface(digitalTypeface);
        hourMinutePaint.setAntiAlias(true);
        hourMinutePaint.setColor(Color.WHITE);
        // Sizes are multiplied by the model's scale directly: a scale of 1.5 gives 69 for hour and
        // minute and 36 for seconds.
        hourMinutePaint.setTextSize(WatchModel.get().getScale() * 46.0f);

        // The copy carries over typeface, antialiasing and color; only the text size differs.
        secondsPaint = new Paint(hourMinutePaint);
        secondsPaint.setTextSize(WatchModel.get().getScale() * 24.0f);

        // Replaces the white set above with the configured non-ambient text color.
        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... args) {
        // Ambient mode passes false, so seconds are never drawn there.
        drawHourAndMinutesAndSeconds(canvas, false);
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... args) {
        drawHourAndMinutesAndSeconds(canvas, true);
    }

    @Override
    public void onAmbientModeChange(boolean isAmbient) {
        super.onAmbientModeChange(isAmbient);
        switchAntialias(isAmbient, secondsPaint, hourMinutePaint);
        onColorChange(isAmbient);
    }

    @Override
    public void onColorChange(boolean isAmbient) {
        super.onColorChange(isAmbient);
        int color = isAmbient ? ConfigData.get().textColorAmbient : ConfigData.get().textColor;
        hourMinutePaint.setColor(color);
        secondsPaint.setColor(color);
    }

    private void drawHourAndMinutesAndSeconds(Canvas canvas, boolean drawSeconds) {

        // DateUtil converts the hour for the chosen format, so it can be below 10 in either mode.
        int hours = DateUtil.getHoursForDigital(WatchModel.get().getCalendar(), ConfigData.get().use24hFormat);
        int minutes = DateUtil.getMinutes(WatchModel.get().getCalendar());
        int seconds = DateUtil.getSeconds(WatchModel.get().getCalendar());

        hourSbValue.setLength(0);
        minSbValue.setLength(0);

        // The 24-hour format always pads with a zero, and so does the 12-hour format when
        // leadingZero is set: 7 becomes "07". Otherwise it is padded with a space, " 7", so both
        // forms keep two characters.
        if (ConfigData.get().use24hFormat || ConfigData.get().leadingZero) {
            if (hours < 10) {
                hourSbValue.append("0").append(hours);
            } else {
                hourSbValue.append(hours);
            }
        } else {
            if (hours < 10) {
                hourSbValue.append(" ").append(hours);
            } else {
                hourSbValue.append(hours);
            }

        }

        // Minutes of 10 and above are appended as they are; smaller ones go through
        // TimeUtil.formatTwoDigitNumber.
        if (minutes < 10) {
            minSbValue.append(TimeUtil.formatTwoDigitNumber(minutes));
        } else {
            minSbValue.append(minutes);
        }

        drawText(canvas, hourMinutePaint, hourSbValue.toString(), getScaledSize(positionDigitalHour.getX()), getScaledSize(positionDigitalHour.getY()));
        drawText(canvas, hourMinutePaint, minSbValue.toString(), getScaledSize(positionDigitalMinute.getX()), getScaledSize(positionDigitalMinute.getY()));

        if (drawSeconds) {
            secSbValue.setLength(0);
            // Each seconds string starts with a space: 42 becomes " 42", and a value under 10
            // becomes a space followed by the TimeUtil.formatTwoDigitNumber result.
            if (seconds < 10) {
                secSbValue.append(" ").append(TimeUtil.formatTwoDigitNumber(seconds));
            } else {
                secSbValue.append(" ").append(seconds);
            }
            drawText(canvas, secondsPaint, secSbValue.toString(), getScaledSize(positionDigitalSecond.getX()), getScaledSize(positionDigitalSecond.getY()));
        }

        // Only the 12-hour format gets a marker. hourSbValue can be overwritten here because the
        // hour text has already been drawn.
        if (!ConfigData.get().use24hFormat) {
            hourSbValue.setLength(0);
            hourSbValue.append(getHourFormat());
            canvas.save();
            drawText(canvas, secondsPaint, hourSbValue.toString(), getScaledSize(positionDigitalFormat.getX()), getScaledSize(positionDigitalFormat.getY()));
            canvas.restore();
        }
    }

    /**
     * Compares the calendar's AM_PM field with Calendar.AM; the single-space result comes back
     * only in 24-hour mode, which the caller above never passes in.
     */
    private String getHourFormat() {
        if (!ConfigData.get().use24hFormat) {
            if (WatchModel.get().getCalendar().get(Calendar.AM_PM) == Calendar.AM)
                return "AM";
            else return "PM";
        }
        return " ";
    }
}
