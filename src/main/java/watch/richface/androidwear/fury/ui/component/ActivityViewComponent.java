/*
 * Draws a weekly bar chart of the fitness measure chosen by ConfigData's viewOption (steps,
 * calories, distance, or time spent walking, running or biking) in interactive mode. When the
 * summary lacks that measure it draws a centred "No activities" message instead, and ambient mode
 * draws nothing. onUpdate calls reloadData, which picks a title and then rebuilds the bar list and
 * hands it to the BarChartView, so the chart shows new data only after an update. Each per-measure
 * builder turns every daily summary into one BarData keyed 0, 1, 2... in summary order, the
 * contiguous keys that BarChartView's index loop expects.
 */
package watch.richface.androidwear.fury.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.SparseArray;

import java.util.Calendar;

import watch.richface.androidwear.fury.R;
import watch.richface.androidwear.fury.model.Position;
import watch.richface.androidwear.fury.model.WatchModel;
import watch.richface.androidwear.fury.ui.component.base.BaseComponent;
import watch.richface.androidwear.fury.util.BarData;
import watch.richface.shared.fit.ActivitiesData;
import watch.richface.shared.fit.DailyFitnessDataSummary;
import watch.richface.shared.fit.DistanceUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.DistanceUnit;
import watch.richface.shared.time.TimeUtil;

public class ActivityViewComponent extends BaseComponent {
    private StringBuilder noValueText = new StringBuilder("No activities");
    private Paint noValuePaint;
    /**
     * Reused bar list: every builder except getDistanceData clears and refills it, so the array
     * handed to the chart is the same object across reloads.
     */
    SparseArray<BarData> data = new SparseArray<>();
    /**
     * Chart heading, set by reloadData from string resources and overwritten by getDistanceData
     * with a unit-specific text.
     */
    private String title;
    private BarChartView mBarChartView;


    public ActivityViewComponent(Context context) {
        super(context);
    }

    @Override
    public void initComponent(Position position) {
        noValuePaint = new Paint();
        noValuePaint.setAntiAlias(true);
        noValuePaint.setTextSize(38f * WatchModel.get().getScale());
        noValuePaint.setTypeface(WatchModel.get().getPrimaryTypeface());
        noValuePaint.setColor(Color.WHITE);

        // The chart must exist before the onColorChange call below, because its non-ambient branch
        // sets the chart colour.
        mBarChartView = new BarChartView(true);
        // Replaces the white set above with the configured text colour.
        onColorChange(false);
    }

    @Override
    public void drawAmbientMode(Canvas mCanvas, Object... objects) {
    }

    @Override
    public void drawInteractiveMode(Canvas mCanvas, Object... objects) {
        // Falls back to the message whenever the selected measure has no data, including before
        // any summary has arrived.
        if (!hasActivities()) {
            mCanvas.save();
            // Shifts the canvas left by getHalfTextLength before drawing at the watch centre;
            // restore undoes the shift so later components draw unshifted.
            mCanvas.translate(0f - getHalfTextLength(noValuePaint, noValueText.toString()), 0f);
            mCanvas.drawText(noValueText.toString(), WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), noValuePaint);
            mCanvas.restore();
        } else {
            mBarChartView.onDraw(mCanvas);
        }

    }


    /**
     * Each case checks both that a summary exists and that it holds the selected measure; any
     * viewOption not listed here returns false, so the chart is never drawn for it.
     */
    private boolean hasActivities() {
        switch (ConfigData.get().viewOption) {
            case STEPS:
                return ConfigData.get().fitnessDataSummary != null && ConfigData.get().fitnessDataSummary.hasSteps();
            case CALORIES:
                return ConfigData.get().fitnessDataSummary != null && ConfigData.get().fitnessDataSummary.hasCalories();
            case DISTANCE:
                return ConfigData.get().fitnessDataSummary != null && ConfigData.get().fitnessDataSummary.hasDistances();
            case ACTIVITY_WALKING:
                return ConfigData.get().fitnessDataSummary != null && ConfigData.get().fitnessDataSummary.hasActivity("walking");
            case ACTIVITY_RUNNING:
                return ConfigData.get().fitnessDataSummary != null && ConfigData.get().fitnessDataSummary.hasActivity("running");
            case ACTIVITY_BIKING:
                return ConfigData.get().fitnessDataSummary != null && ConfigData.get().fitnessDataSummary.hasActivity("biking");

        }
        return false;
    }

    /**
     * Selects the builder for the current viewOption and whether values print with two decimals,
     * which only distance does; for an unlisted option dataBar stays null and is passed to init as
     * is.
     */
    private void initBarChartData() {
        SparseArray<BarData> dataBar = null;
        switch (ConfigData.get().viewOption) {
            case STEPS:
                dataBar = getStepsData();
                mBarChartView.setUseDecimals(false);
                break;
            case CALORIES:
                dataBar = getCaloriesData();
                mBarChartView.setUseDecimals(false);
                break;
            case DISTANCE:
                dataBar = getDistanceData();
                mBarChartView.setUseDecimals(true);
                break;
            case ACTIVITY_WALKING:
                dataBar = getActivityWalkingData();
                mBarChartView.setUseDecimals(false);
                break;
            case ACTIVITY_RUNNING:
                dataBar = getActivityRunningData();
                mBarChartView.setUseDecimals(false);
                break;
            case ACTIVITY_BIKING:
                dataBar = getActivityBikingData();
                mBarChartView.setUseDecimals(false);
                break;

        }

        // title is read after the builder runs, so the unit-specific distance heading set by
        // getDistanceData is the one passed to the chart.
        mBarChartView.init(dataBar, title);
        mBarChartView.setColor(ConfigData.get().textColor);
    }

    /**
     * Called from onUpdate; the title is set first because initBarChartData reads it.
     */
    public void reloadData() {

        switch (ConfigData.get().viewOption) {
            case STEPS:
                title = context.getString(R.string.title_steps);
                break;
            case CALORIES:
                title = context.getString(R.string.title_calories);
                break;
            case DISTANCE:
                title = context.getString(R.string.title_distance);
                break;
            case ACTIVITY_WALKING:
                title = context.getString(R.string.title_walking);
                break;
            case ACTIVITY_RUNNING:
                title = context.getString(R.string.title_running);
                break;
            case ACTIVITY_BIKING:
                title = context.getString(R.string.title_biking);
                break;
        }
        mBarChartView.setTitle(title);
        initBarChartData();
    }

    @Override
    public void onColorChange(boolean ambient) {
        super.onColorChange(ambient);
        // In ambient mode only the message paint changes; the chart keeps its colour.
        if (ambient) {
            noValuePaint.setColor(ConfigData.get().textColorAmbient);
        } else {
            noValuePaint.setColor(ConfigData.get().textColor);
            mBarChartView.setColor(ConfigData.get().textColor);
        }
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        reloadData();
    }

    private SparseArray<BarData> getActivityBikingData() {
        return getActivityData("biking");
    }

    private SparseArray<BarData> getActivityRunningData() {
        return getActivityData("running");
    }

    private SparseArray<BarData> getActivityWalkingData() {
        return getActivityData("walking");
    }

    /**
     * Builds bars of time spent in one activity type per day: a day with no matching entry gets
     * value 0 and a null label, so the chart prints the number instead. If several entries share
     * the type, the last one wins. The value is cast to long and formatted by
     * TimeUtil.formatTimeUnit as the bar's label.
     */
    private SparseArray<BarData> getActivityData(String type) {
        data.clear();
        if (ConfigData.get().fitnessDataSummary != null && ConfigData.get().fitnessDataSummary.hasActivity(type)) {
            // One Calendar is reused for every day name.
            Calendar calendar = Calendar.getInstance();
            int count = 0;
            for (DailyFitnessDataSummary summary : ConfigData.get().fitnessDataSummary.getDataSummaries()) {
                String dayName = TimeUtil.getWeekName(summary.getStartTime(), calendar);
                float value = 0;
                String txt = null;
                for (ActivitiesData a : summary.getActivities()) {
                    if (a.getType().equals(type)) {
                        value = a.getValue();
                        txt = TimeUtil.formatTimeUnit((long) value);
                    }
                }
                // Key, x value and position all equal count, so the third summary becomes key 2 at
                // x 2.
                data.put(count, new BarData(value, txt, count, dayName, ""));
                count++;
            }
            return data;
        }
        return data;
    }

    /**
     * Steps per day; a day whose steps object is null is drawn as 0.
     */
    private SparseArray<BarData> getStepsData() {
        data.clear();
        if (ConfigData.get().fitnessDataSummary != null && ConfigData.get().fitnessDataSummary.hasSteps()) {
            int count = 0;
            for (DailyFitnessDataSummary summary : ConfigData.get().fitnessDataSummary.getDataSummaries()) {
                String dayName = TimeUtil.getWeekName(summary.getStartTime(), Calendar.getInstance());
                int value = 0;
                if (summary.getSteps() != null) value = summary.getSteps().getStepsCount();
                data.put(count, new BarData(value, null, count, dayName, ""));
                count++;
            }
            return data;
        }
        return data;
    }

    /**
     * Calories per day; a day whose calories object is null is drawn as 0.
     */
    private SparseArray<BarData> getCaloriesData() {
        data.clear();
        if (ConfigData.get().fitnessDataSummary != null && ConfigData.get().fitnessDataSummary.hasCalories()) {
            int count = 0;
            for (DailyFitnessDataSummary summary : ConfigData.get().fitnessDataSummary.getDataSummaries()) {
                String dayName = TimeUtil.getWeekName(summary.getStartTime(), Calendar.getInstance());
                float value = 0;
                if (summary.getCalories() != null) value = summary.getCalories().getCalories();
                data.put(count, new BarData(value, null, count, dayName, ""));
                count++;
            }
            return data;
        }
        return data;
    }

    /**
     * Distance per day, converted by DistanceUtil to kilometres when distanceUnit equals the KM
     * constant's text and to miles otherwise; a missing distance becomes 0 before conversion.
     */
    private SparseArray<BarData> getDistanceData() {
        data.clear();
        if (ConfigData.get().fitnessDataSummary != null && ConfigData.get().fitnessDataSummary.hasDistances()) {
            // This local array shadows the field, so the bars go into a new array on each call
            // while the field itself is only cleared.
            SparseArray<BarData> data = new SparseArray<>();
            Calendar calendar = Calendar.getInstance();
            boolean km = ConfigData.get().distanceUnit.equals(DistanceUnit.KM.toString());
            // Overrides the resource title chosen in reloadData.
            title = "Distance in " + (km ? "km" : "miles");
            int i = 0;
            for (DailyFitnessDataSummary summary : ConfigData.get().fitnessDataSummary.getDataSummaries()) {
                String dayName = TimeUtil.getWeekName(summary.getStartTime(), calendar);
                float d = 0;
                if (summary.getDistance() != null) d = summary.getDistance().getDistance();
                d = km ? DistanceUtil.convertDistanceInKm(d) : DistanceUtil.convertDistanceInMiles(d);
                data.put(i, new BarData(d, null, i, dayName, ""));
                i++;
            }
            return data;
        }
        return data;
    }

}
