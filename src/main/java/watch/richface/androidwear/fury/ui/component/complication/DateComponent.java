/*
 * Draws the date: the day of week on one line and, below it, the month name followed by the day of
 * month, the pair centred horizontally. initComponent builds the paints and resolves the position;
 * ambient frames reuse the interactive drawing, and only colours and anti-aliasing change through
 * the callbacks.
 */
package watch.richface.androidwear.fury.ui.component.complication;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.NonNull;

import watch.richface.androidwear.fury.model.Position;
import watch.richface.androidwear.fury.model.WatchModel;
import watch.richface.androidwear.fury.ui.component.base.BaseComponent;
import watch.richface.androidwear.fury.util.PositionUtil;
import watch.richface.shared.date.DateUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;

public class DateComponent extends BaseComponent {
    private Paint dayOfWeekPaint;
    private Paint dayOfMonthPaint;
    private Paint nameOfMonthPaint;
    private Paint dayOfMonthBgImagePaint;

    private Position datePosition;

    public DateComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    @Override
    public void initComponent(Position position) {
        Typeface mTypeface = WatchModel.get().getPrimaryTypeface();

        dayOfWeekPaint = new Paint();
        dayOfWeekPaint.setTypeface(mTypeface);
        dayOfWeekPaint.setAntiAlias(true);
        dayOfWeekPaint.setTextSize(getScaledSize(30f));

        dayOfMonthPaint = new Paint();
        dayOfMonthPaint.setTypeface(mTypeface);
        dayOfMonthPaint.setFakeBoldText(true);
        dayOfMonthPaint.setAntiAlias(true);
        dayOfMonthPaint.setTextSize(getScaledSize(20f));

        nameOfMonthPaint = new Paint();
        nameOfMonthPaint.setTypeface(mTypeface);
        nameOfMonthPaint.setAntiAlias(true);
        nameOfMonthPaint.setTextSize(getScaledSize(22f));

        dayOfMonthBgImagePaint = new Paint();
        dayOfMonthBgImagePaint.setAntiAlias(true);

        // The position is looked up only when none is passed in.
        this.datePosition = position;
        if (position == null) {
            this.datePosition = PositionUtil.getInstance().getPosition("date");
        }
        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... args) {
        drawInteractiveMode(canvas, args);
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... args) {
        drawDayOfWeekAndMonth(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean isAmbient) {
        super.onAmbientModeChange(isAmbient);
        // All four paints switch anti-aliasing, including the background image paint, which gets
        // no colour here.
        switchAntialias(isAmbient, dayOfWeekPaint, dayOfMonthPaint, nameOfMonthPaint, dayOfMonthBgImagePaint);
        onColorChange(isAmbient);
    }

    @Override
    public void onColorChange(boolean isAmbient) {
        super.onColorChange(isAmbient);
        if (isAmbient) {
            dayOfWeekPaint.setColor(Color.WHITE);
            // In ambient the day of month uses the ambient text colour only with full ambient on,
            // otherwise white; interactive mode uses the configured text colour.
            dayOfMonthPaint.setColor(ConfigData.get().fullAmbient ? ConfigData.get().textColorAmbient : Color.WHITE);
            nameOfMonthPaint.setColor(Color.WHITE);
        } else {
            dayOfWeekPaint.setColor(Color.WHITE);
            dayOfMonthPaint.setColor(ConfigData.get().textColor);
            nameOfMonthPaint.setColor(Color.WHITE);
        }
    }

    @NonNull
    private String drawDayOfWeekAndMonth(Canvas canvas) {
        String dayOfMonth = DateUtil.getDayOfMonthAsString(WatchModel.get().getCalendar());
        String dayOfWeek = DateUtil.getDayOfWeek(WatchModel.get().getCalendar());
        String month = DateUtil.getMonth(WatchModel.get().getCalendar());

        // The day of week is centred on x 0, 22 units above the date line.
        drawTextInCenterHorizontal(canvas, dayOfWeekPaint, dayOfWeek, 0, datePosition.getY() - 22f);

        // Width of the month name plus a 5 unit gap, which is where the day of month starts after
        // the month.
        float xOffset = getTextLength(nameOfMonthPaint, month) + getScaledSize(5f);   //gap

        // Starting at minus half the combined width centres the pair on x 0, e.g. month 40, gap 5,
        // day 20 give xOffset 45 and startX -32.5, so the line spans -32.5 to 32.5.
        float startX = 0 - (xOffset + getTextLength(dayOfMonthPaint, dayOfMonth)) * 0.5f;
        drawText(canvas, nameOfMonthPaint, month, startX, getScaledSize(datePosition.getY()));
        drawText(canvas, dayOfMonthPaint, dayOfMonth, startX + xOffset, getScaledSize(datePosition.getY()));

        // Returns the day-of-month text that was drawn.
        return dayOfMonth;
    }
}
