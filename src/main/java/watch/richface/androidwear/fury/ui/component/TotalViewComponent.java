/*
 * Draws a fitness totals panel with four rows (duration, distance, calories and steps), each made
 * of an icon, a value and a unit suffix, plus a horizontally centered title naming the period.
 * initComponent must run before any draw, because it loads the icons, the five layout positions
 * and the three paints, then applies the interactive text color. On each interactive draw, the
 * ConfigData view option picks either today's current values or the week or month summary. The
 * distance unit setting converts distance to km or miles. Each value is drawn offset from the
 * watch center, with its suffix placed right after the value's measured width. Ambient mode draws
 * nothing.
 */
package watch.richface.androidwear.fury.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import watch.richface.androidwear.fury.model.Position;
import watch.richface.androidwear.fury.model.WatchModel;
import watch.richface.androidwear.fury.ui.component.base.BaseComponent;
import watch.richface.androidwear.fury.util.ImageUtil;
import watch.richface.androidwear.fury.util.PositionUtil;
import watch.richface.shared.fit.DistanceUtil;
import watch.richface.shared.fit.TotalDataSummary;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.DistanceUnit;
import watch.richface.shared.time.TimeUtil;

public class TotalViewComponent extends BaseComponent {
    /**
     * Paint for the numbers; its measured widths also position each suffix, so changing its size
     * moves the suffixes too.
     */
    private Paint valuePaint;
    private Paint suffixValuePaint;
    private Paint titlePaint;
    /**
     * Layout offsets read from PositionUtil by key; the text helpers add fixed offsets of their
     * own on top of these.
     */
    private Position durationValuePosition;
    private Position distanceValuePosition;
    private Position caloriesValuePosition;
    private Position stepsValuePosition;
    private Position totalTitlePosition;

    private Bitmap durationBitmap;
    private Bitmap distanceBitmap;
    private Bitmap caloriesBitmap;
    private Bitmap stepsBitmap;

    /**
     * Kept between draws: if a week or month summary is missing, the previous values (zero before
     * any are set) are drawn again.
     */
    private float duration;
    private float distance;
    private float calories;
    private int steps;

    public TotalViewComponent(Context context) {
        super(context);
    }

    @Override
    public void initComponent(Position position) {
        // The four icons come from one image set by index 0 to 3, in the order duration, distance,
        // calories, steps.
        durationBitmap = ImageUtil.get().getBitmap("fit_statistic_images", 0);
        distanceBitmap = ImageUtil.get().getBitmap("fit_statistic_images", 1);
        caloriesBitmap = ImageUtil.get().getBitmap("fit_statistic_images", 2);
        stepsBitmap = ImageUtil.get().getBitmap("fit_statistic_images", 3);

        durationValuePosition = PositionUtil.getInstance().getPosition("durationValue");
        distanceValuePosition = PositionUtil.getInstance().getPosition("distanceValue");
        caloriesValuePosition = PositionUtil.getInstance().getPosition("caloriesValue");
        stepsValuePosition = PositionUtil.getInstance().getPosition("stepsValue");

        totalTitlePosition = PositionUtil.getInstance().getPosition("totalTitle");

        this.valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        // Text sizes scale with the watch model; for example, a scale of 1.5 gives 60 for values
        // and 45 for the title.
        valuePaint.setTextSize(40f * WatchModel.get().getScale());
        valuePaint.setTypeface(WatchModel.get().getPrimaryTypeface());
        valuePaint.setColor(Color.WHITE);

        this.suffixValuePaint = new Paint();
        suffixValuePaint.setAntiAlias(true);
        suffixValuePaint.setTextSize(WatchModel.get().getPrimaryTextSize() * WatchModel.get().getScale());
        suffixValuePaint.setTypeface(WatchModel.get().getPrimaryTypeface());
        suffixValuePaint.setColor(Color.WHITE);

        this.titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        titlePaint.setTextSize(30f * WatchModel.get().getScale());
        titlePaint.setTypeface(WatchModel.get().getPrimaryTypeface());
        titlePaint.setColor(Color.WHITE);

        // Replaces the white set above with ConfigData's normal text color, so it must stay after
        // all three paints are created.
        onColorChange(false);
    }

    @Override
    public void drawInteractiveMode(Canvas canvas, Object... params) {
        // Stays "Today" for TODAY_VIEW; a view option matching none of the cases also keeps this
        // title and the previous values.
        String title = "Today";
        // Metric only when the setting equals KM's name; any other value, including null, gives
        // miles.
        boolean metricUnit = DistanceUnit.KM.toString().equals(ConfigData.get().distanceUnit);

        switch (ConfigData.get().viewOption) {
            case TODAY_VIEW:
                duration = ConfigData.get().currentDuration;
                distance = metricUnit ? DistanceUtil.convertDistanceInKm(ConfigData.get().currentDistance) : DistanceUtil.convertDistanceInMiles(ConfigData.get().currentDistance);
                calories = ConfigData.get().currentCalories;
                steps = ConfigData.get().currentSteps;
                break;
            case WEEK_VIEW:
                // Without a week summary only the title changes, and the fields keep their earlier
                // values.
                if (ConfigData.get().fitnessDataSummary != null && ConfigData.get().fitnessDataSummary.getWeekDataSummary() != null) {
                    TotalDataSummary dataSummary = ConfigData.get().fitnessDataSummary.getWeekDataSummary();
                    duration = dataSummary.getDuration();
                    distance = metricUnit ? DistanceUtil.convertDistanceInKm(dataSummary.getDistance()) : DistanceUtil.convertDistanceInMiles(dataSummary.getDistance());
                    calories = dataSummary.getCalories();
                    steps = dataSummary.getSteps();
                }
                title = "Week";
                break;
            case MONTH_VIEW:
                if (ConfigData.get().fitnessDataSummary != null && ConfigData.get().fitnessDataSummary.getMonthDataSummary() != null) {
                    TotalDataSummary dataSummary = ConfigData.get().fitnessDataSummary.getMonthDataSummary();
                    duration = dataSummary.getDuration();
                    distance = metricUnit ? DistanceUtil.convertDistanceInKm(dataSummary.getDistance()) : DistanceUtil.convertDistanceInMiles(dataSummary.getDistance());
                    calories = dataSummary.getCalories();
                    steps = dataSummary.getSteps();
                }
                title = "Month";
                break;
        }

        // The cast drops any fractional part before formatting.
        String stringDuration = TimeUtil.formatTimeUnit((long) duration);
        setValues(canvas, durationValuePosition, stringDuration);

        // Value text starts at -(x+160)*scale and suffix at -(x+150)*scale+width; with scale 1 and
        // width 50, the suffix starts 60 right of the value, leaving a 10 gap.
        float durationSuffixX = valuePaint.measureText(stringDuration);
        setSuffixValue(canvas, durationSuffixX, durationValuePosition, " hours");

        // No rounding is applied, so the digits shown are whatever the float converts to.
        String stringDistance = String.valueOf(distance);
        setValues(canvas, distanceValuePosition, stringDistance);

        float distanceSuffixX = valuePaint.measureText(stringDistance);
        setSuffixValue(canvas, distanceSuffixX, distanceValuePosition, metricUnit ? " km" : " miles");

        // Rounds to a whole number, for example 1234.6 becomes "1235".
        String stringCalories = String.format("%.0f", calories);
        setValues(canvas, caloriesValuePosition, stringCalories);

        float caloriesSuffixX = valuePaint.measureText(stringCalories);
        setSuffixValue(canvas, caloriesSuffixX, caloriesValuePosition, " calories");

        String stringSteps = String.valueOf(steps);
        setValues(canvas, stepsValuePosition, stringSteps);

        float stepSuffixX = valuePaint.measureText(stringSteps);
        setSuffixValue(canvas, stepSuffixX, stepsValuePosition, " steps");

        // Icons use the raw position offsets, scaled; the text sits 160 further left and 50 lower,
        // so icons and text don't overlap.
        drawBitmap(canvas, durationBitmap, durationValuePosition.getX(), durationValuePosition.getY(), null);
        drawBitmap(canvas, distanceBitmap, distanceValuePosition.getX(), distanceValuePosition.getY(), null);
        drawBitmap(canvas, caloriesBitmap, caloriesValuePosition.getX(), caloriesValuePosition.getY(), null);
        drawBitmap(canvas, stepsBitmap, stepsValuePosition.getX(), stepsValuePosition.getY(), null);

        canvas.save();
        // The half-width shift is already in pixels and isn't scaled; only the vertical title
        // offset is.
        canvas.translate(0 - getHalfTextLength(titlePaint, title), getScaledSize(totalTitlePosition.getY()));
        canvas.drawText(title, WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), titlePaint);
        canvas.restore();
    }

    @Override
    public void drawAmbientMode(Canvas canvas, Object... params) {
        //not supported
    }

    @Override
    public void onColorChange(boolean isAmbientOn) {
        // All three paints switch together between the ambient and normal text colors from
        // ConfigData.
        super.onColorChange(isAmbientOn);

        if (isAmbientOn) {
            valuePaint.setColor(ConfigData.get().textColorAmbient);
            suffixValuePaint.setColor(ConfigData.get().textColorAmbient);
            titlePaint.setColor(ConfigData.get().textColorAmbient);
        } else {
            valuePaint.setColor(ConfigData.get().textColor);
            suffixValuePaint.setColor(ConfigData.get().textColor);
            titlePaint.setColor(ConfigData.get().textColor);
        }
    }

    /**
     * Draws with the smaller suffix paint at the same scaled y+50 baseline as setValues, so value
     * and suffix line up.
     */
    private void setSuffixValue(Canvas canvas, float valueWidth, Position position, String suffixValue) {
        canvas.save();
        canvas.translate(0 - getScaledSize(position.getX() + 150f) + valueWidth, getScaledSize(position.getY() + 50f));
        canvas.drawText(suffixValue, WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), suffixValuePaint);
        canvas.restore();
    }

    /**
     * The shared +160 and +50 offsets place every value relative to its icon; suffix placement
     * depends on them matching.
     */
    private void setValues(Canvas canvas, Position position, String value) {
        canvas.save();
        canvas.translate(0 - getScaledSize(position.getX() + 160f), getScaledSize(position.getY() + 50f));
        canvas.drawText(value, WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), valuePaint);
        canvas.restore();
    }
}
