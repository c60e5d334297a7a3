/*
 * Draws a five-column weather chart on the interactive face, or a "No forecast" message when fewer
 * than four day forecasts exist. initComponent sets up the paints, then fills the data arrays
 * through reloadData, then fixes the x positions; onUpdate refills the arrays. Each interactive
 * frame draws the city name, works out y positions from the shared temperature arrays, and then
 * draws the high-temperature chart with icons and labels. The low-temperature chart is drawn over
 * it afterwards. Column 0 holds the current reading and columns 1 to 4 hold the first four day
 * forecasts; ambient mode draws nothing.
 */
package watch.richface.androidwear.fury.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

import watch.richface.androidwear.fury.model.Position;
import watch.richface.androidwear.fury.model.WatchModel;
import watch.richface.androidwear.fury.ui.component.base.BaseComponent;
import watch.richface.androidwear.fury.util.ImageUtil;
import watch.richface.androidwear.fury.util.PositionUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.WeatherUnit;
import watch.richface.shared.time.TimeUtil;
import watch.richface.shared.weather.model.CurrentWeatherData;
import watch.richface.shared.weather.model.DayForecast;

public class ForecastChartComponent extends BaseComponent {

    /**
     * Number of columns: one for the current reading plus four forecast days; every per-column
     * array below is this size.
     */
    private static final int LENGTH = 5;

    /**
     * Screen x per column, fixed once by setHeightAndXAxis.
     */
    private float[] mXAxis = new float[LENGTH];
    /**
     * Screen y per column for the high and low lines, recomputed by computeYAxisValues on every
     * draw.
     */
    private float[] mYAxisDay = new float[LENGTH];
    private float[] mYAxisNight = new float[LENGTH];

    /**
     * Index 0 of the high array holds the current temperature; index 0 of the low array is set to
     * 0 and is never drawn.
     */
    private int[] mTempHighTemps = new int[LENGTH];
    private int[] mTempLowerTemps = new int[LENGTH];

    private String[] mWeekNames = new String[LENGTH];

    private float mRadius;
    private float mRadiusToday;

    private float mHeight;
    private Paint mTextPaint;
    private Paint mLinePaint;
    private Paint mPointPaint;
    private float mTextSize;

    private int mColorHighTemp;
    private int mColorLowerTemp;

    private float mDensity;
    private Paint noForecastPaint;
    private Position noForecastPosition;

    /**
     * Layout values below are in unscaled units and are multiplied by mDensity where used.
     */
    private float componentHeight = 300;
    private float lengthBetweenPoints = 60;
    private float paddingGraphLeft = 115;
    private float paddingTopFromGraph = 40;
    private float paddingBetweenTextAndGraph = 280;

    private StringBuilder sbValue = new StringBuilder();
    private Bitmap[] mWeatherIcons = new Bitmap[LENGTH];
    private Position cityPosition;
    private Paint cityPaint;

    public ForecastChartComponent(Context base) {
        super(base);
    }

    @Override
    public void initComponent(Position position) {
        noForecastPosition = PositionUtil.getInstance().getPosition("noForecast");
        cityPosition = PositionUtil.getInstance().getPosition("city");

        mDensity = WatchModel.get().getScale();
        mRadius = 4 * mDensity;
        mRadiusToday = 5 * mDensity;
        mTextSize = 24 * mDensity;

        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStrokeWidth(2 * mDensity);
        mLinePaint.setStyle(Paint.Style.STROKE);

        cityPaint = new Paint();
        cityPaint.setAntiAlias(true);
        cityPaint.setColor(Color.WHITE);
        cityPaint.setFakeBoldText(true);

        mPointPaint = new Paint();
        mPointPaint.setAntiAlias(true);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(mTextSize);

        noForecastPaint = new Paint();
        noForecastPaint.setAntiAlias(true);
        noForecastPaint.setTypeface(WatchModel.get().getPrimaryTypeface());
        noForecastPaint.setColor(Color.WHITE);
        noForecastPaint.setFakeBoldText(true);

        mColorHighTemp = Color.parseColor("#F44336");
        mColorLowerTemp = Color.parseColor("#42A5F5");

        // Text sizes are set here because setTextSize writes to paints created above.
        setTextSize();

        reloadData();

        // With density 1 the column x values come out as 115, 175, 235, 295 and 355.
        setHeightAndXAxis();

    }

    private void onDraw(Canvas canvas) {
        // Recomputed each frame so the y values follow the latest reloadData.
        computeYAxisValues();

        // The last argument selects the chart: 0 draws the high line with icons and labels, 1
        // draws the low line with only its temperatures.
        drawChart(canvas, mColorHighTemp, mTempHighTemps, mYAxisDay, 0);
        drawChart(canvas, mColorLowerTemp, mTempLowerTemps, mYAxisNight, 1);
    }

    private void computeYAxisValues() {
        int minDay = mTempHighTemps[0];
        int maxDay = minDay;
        for (int highTemp : mTempHighTemps) {
            if (highTemp < minDay) {
                minDay = highTemp;
            }
            if (highTemp > maxDay) {
                maxDay = highTemp;
            }
        }
        int minNight = mTempLowerTemps[0];
        int maxNight = minNight;
        for (int lowTemp : mTempLowerTemps) {
            if (lowTemp < minNight) {
                minNight = lowTemp;
            }
            if (lowTemp > maxNight) {
                maxNight = lowTemp;
            }
        }
        // Both lines share one min and max so they use the same scale and can be compared.
        int min = minDay < minNight ? minDay : minNight;
        int max = maxDay > maxNight ? maxDay : maxNight;
        float delta = max - min;

        float startYAxis = paddingTopFromGraph * mDensity;
        float chartHeight = 70 * mDensity;
        if (delta == 0) {
            // All temperatures equal: draw both lines flat in the middle of the chart
            for (int i = 0; i < LENGTH; i++) {
                mYAxisDay[i] = startYAxis + (chartHeight / 2);
                mYAxisNight[i] = mYAxisDay[i];
            }
        } else {
            // Pixels per degree; for example min 10, max 20 and density 1 give 7 per degree, so
            // 15° sits at 300 - 35 - 40 = 225.
            float deltaY = chartHeight / delta;
            for (int i = 0; i < LENGTH; i++) {
                // Higher temperatures get smaller y values, so they sit higher on screen.
                // paddingTopFromGraph is subtracted unscaled here, unlike in the flat case.
                mYAxisDay[i] = mHeight - (mTempHighTemps[i] - min) * deltaY - paddingTopFromGraph;
                mYAxisNight[i] = mHeight - (mTempLowerTemps[i] - min) * deltaY - paddingTopFromGraph;
            }
        }
    }

    /**
     * Draws the line segment from each column to the next, then the point, then the text, for each
     * column in turn; on the low chart (type 1) column 0 gets no segment, no point and no text.
     */
    private void drawChart(Canvas canvas, int color, int[] temps, float[] yAxis, int type) {
        mLinePaint.setColor(color);
        mPointPaint.setColor(color);
        Path path;
        for (int i = 0; i < LENGTH; i++) {
            if (i < LENGTH - 1) {
                // The segment from the current temperature is dashed and only drawn on the day chart
                if (i == 0 && type == 0) {
                    mLinePaint.setAlpha(255);
                    // The dash effect stays on the shared mLinePaint, so the solid branch below
                    // has to clear it again.
                    mLinePaint.setPathEffect(new DashPathEffect(new float[]{5 * mDensity, 5 * mDensity}, 0));
                    path = new Path();
                    path.moveTo(mXAxis[i], yAxis[i]);
                    path.lineTo(mXAxis[i + 1], yAxis[i + 1]);
                    canvas.drawPath(path, mLinePaint);
                } else if (i != 0) {
                    mLinePaint.setAlpha(255);
                    mLinePaint.setPathEffect(null);
                    canvas.drawLine(mXAxis[i], yAxis[i], mXAxis[i + 1], yAxis[i + 1], mLinePaint);
                }
            }

            // Column 1, the first forecast day, gets the larger radius on both charts.
            if (i == 1) {
                mPointPaint.setAlpha(255);
                canvas.drawCircle(mXAxis[i], yAxis[i], mRadiusToday, mPointPaint);
            } else if (i == 0 && type == 0) {
                mPointPaint.setAlpha(255);
                canvas.drawCircle(mXAxis[i], yAxis[i], mRadius, mPointPaint);
            } else if (i != 0) {
                mPointPaint.setAlpha(255);
                canvas.drawCircle(mXAxis[i], yAxis[i], mRadius, mPointPaint);
            }

            if (i == 0 && type == 0) {
                mTextPaint.setAlpha(255);
                drawText(canvas, mTextPaint, i, temps, yAxis, type);
            } else if (i != 0) {
                mTextPaint.setAlpha(255);
                drawText(canvas, mTextPaint, i, temps, yAxis, type);
            }
        }
    }

    /**
     * For the high chart, draws the icon centred above the point, the label at 280 scaled units
     * and the high temperature 32 units lower; the low chart's temperature goes 30 units below
     * that, so text rows stay fixed while points move.
     */
    private void drawText(Canvas canvas, Paint textPaint, int i, int[] temps, float[] yAxis, int type) {
        if (type == 0) {
            if (mWeatherIcons[i] != null) {
                canvas.drawBitmap(mWeatherIcons[i], mXAxis[i] - 20 * mDensity, yAxis[i] - mRadius - 40 * mDensity, textPaint);
            }
            if (i == 0) {
                canvas.drawText("NOW", mXAxis[i], paddingBetweenTextAndGraph * mDensity, textPaint);
            } else {
                canvas.drawText("" + mWeekNames[i], mXAxis[i], paddingBetweenTextAndGraph * mDensity, textPaint);
            }

            canvas.drawText(temps[i] + "°", mXAxis[i], (paddingBetweenTextAndGraph + 32) * mDensity, textPaint);
        } else if (type == 1) {
            canvas.drawText(temps[i] + "°", mXAxis[i], (paddingBetweenTextAndGraph + 62) * mDensity, textPaint);
        }
    }

    private void setHeightAndXAxis() {
        // Chart bottom is 300 scaled units; computeYAxisValues measures the graph up from here.
        mHeight = componentHeight * mDensity;
        int length = mTempHighTemps.length;
        float space = lengthBetweenPoints * mDensity;
        float startXAxis = paddingGraphLeft * mDensity;
        for (int i = 0; i < length; i++) {
            mXAxis[i] = startXAxis;
            startXAxis = startXAxis + space;
        }
    }

    private void setTextSize() {
        noForecastPaint.setTextSize(26 * WatchModel.get().getScale());
        cityPaint.setTextSize(22 * WatchModel.get().getScale());
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        reloadData();
    }

    /**
     * Leaves the arrays as they were when the data is missing or holds fewer than four forecasts,
     * so the chart keeps its last values.
     */
    public void reloadData() {
        CurrentWeatherData currentWeatherData = ConfigData.get().currentWeatherData;
        if (isWeatherDataExists(currentWeatherData)) {
            // The configured unit is copied onto the data before the current temperature is read
            // from it.
            currentWeatherData.unit = ConfigData.get().weatherUnit;
            // The current temperature is parsed as a float and truncated, not rounded: "21.7"
            // becomes 21, while forecasts go through getRoundTemp.
            mTempHighTemps[0] = (int) Float.parseFloat(currentWeatherData.getCurrentTemp());
            mTempLowerTemps[0] = 0;
            mWeatherIcons[0] = ImageUtil.get().getBitmap("weather_images", currentWeatherData.symbol);
            mWeekNames[0] = TimeUtil.getWeekName(System.currentTimeMillis(), WatchModel.get().getCalendar());
            DayForecast item;
            // Forecast index i - 1 fills column i, so forecasts 0 to 3 are read;
            // isWeatherDataExists requires more than three.
            for (int i = 1; i < 5; i++) {
                item = currentWeatherData.dayForecasts.get(i - 1);
                mTempHighTemps[i] = getRoundTemp(ConfigData.get().weatherUnit, item.max);
                mTempLowerTemps[i] = getRoundTemp(ConfigData.get().weatherUnit, item.min);
                mWeatherIcons[i] = ImageUtil.get().getBitmap("weather_images", item.symbolIcon);
                mWeekNames[i] = TimeUtil.getWeekName(item.timestamp, WatchModel.get().getCalendar());
            }
        }
    }

    private boolean isWeatherDataExists(CurrentWeatherData currentWeatherData) {
        // A size above 3 is the real condition, because reloadData reads forecasts 0 to 3.
        return currentWeatherData != null && !currentWeatherData.dayForecasts.isEmpty() && currentWeatherData.dayForecasts.size() > 3;
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
    }

    @Override
    public void drawInteractiveMode(Canvas canvas, Object... params) {
        if (isWeatherDataExists(ConfigData.get().currentWeatherData)) {
            if (!TextUtils.isEmpty(ConfigData.get().currentWeatherData.city)) {
                sbValue.setLength(0);
                sbValue.append(ConfigData.get().currentWeatherData.city.trim());
                canvas.save();
                // Shifts left by the value getHalfTextLength returns for the text and down by the
                // scaled position Y, then draws at the watch centre; save and restore keep the
                // shift off later drawing.
                canvas.translate(0 - getHalfTextLength(cityPaint, sbValue.toString()), getScaledSize(cityPosition.getY()));
                canvas.drawText(sbValue.toString(), WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), cityPaint);
                canvas.restore();
            }
            onDraw(canvas);
        } else {
            sbValue.setLength(0);
            sbValue.append("No forecast");
            canvas.save();
            canvas.translate(0 - getHalfTextLength(noForecastPaint, sbValue.toString()), getScaledSize(noForecastPosition.getY()));
            canvas.drawText(sbValue.toString(), WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), noForecastPaint);
            canvas.restore();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mWeatherIcons = null;
    }

    /**
     * A Celsius setting keeps the value as it is; any other unit converts with temp * 1.8 + 32.
     * HALF_UP rounds ties away from zero: 21.5 gives 22, -2.5 gives -3, and 20 in a non-Celsius
     * unit gives 68.
     */
    private static int getRoundTemp(String weatherUnit, double temp) {
        return ((WeatherUnit.CELSIUS.name().equals(weatherUnit) ? new BigDecimal(temp) : new BigDecimal(temp * 1.8 + 32)).setScale(0, RoundingMode.HALF_UP)).intValue();
    }
}
