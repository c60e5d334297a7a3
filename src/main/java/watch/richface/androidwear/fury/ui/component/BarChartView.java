/*
 * Draws a titled bar chart onto a watch canvas from a SparseArray of BarData, using fixed design
 * dimensions multiplied by the watch scale. init supplies the bars, title and scale, while
 * setColor and setUseDecimals adjust how bars and labels look. onDraw recomputes all geometry and
 * value ranges on every call. Bars are read by index 0 to size-1, so keys must be contiguous from
 * 0.
 */
package watch.richface.androidwear.fury.ui.component;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.SparseArray;

import watch.richface.androidwear.fury.model.WatchModel;
import watch.richface.androidwear.fury.util.BarData;

public class BarChartView {

    private static final String TAG = BarChartView.class.getSimpleName();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SparseArray<BarData> data = new SparseArray<>();
    private float screenWidth = 330;
    private float screenHeight = 250;
    private float scale = 1;
    /**
     * Computed once while scale still holds its initial 1, so these stay 10 and 20 pixels whatever
     * init sets later.
     */
    int offsetValue = (int) (10 * scale);
    int offsetLegend = (int) (20 * scale);
    private int primaryColor = Color.WHITE;
    private boolean useDecimals = false;
    private Typeface typeface = WatchModel.get().getPrimaryTypeface();
    private String title = "";

    public BarChartView(boolean useDecimals) {
        this.useDecimals = useDecimals;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void init(SparseArray<BarData> data, String title) {
        this.data = data;
        this.title = title;

        // Until init runs, scale is 1 and the chart uses unscaled sizes.
        this.scale = WatchModel.get().getScale();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void onDraw(Canvas c) {
        // At scale 1: width 330 and height 250, the chart starts at x 108.9 and y 135, the chart
        // area is 277 by 170, and the plot area inside the 12 padding is 253 by 146.
        float width = screenWidth * scale;
        float height = screenHeight * scale;
        float xOffset = width * .33f;
        float chartWidth = width * 0.9f - 20 * scale;
        float yOffset = 135 * scale;
        float chartHeight = height - 80 * scale;
        float chartPadding = 12 * scale;
        float plotWidth = chartWidth - 2 * chartPadding;
        float plotHeight = chartHeight - 2 * chartPadding;

        //draw title
        paint.setTextSize(22 * scale);
        paint.setColor(Color.WHITE);
        c.drawText(title, (xOffset + (chartWidth / 2)), yOffset - 40 * scale, paint);
        //Draw axis
        paint.setColor(Color.WHITE);
        //vertical line
        c.drawLine(xOffset, yOffset, xOffset, yOffset + chartHeight, paint);
        //horizontal line
        c.drawLine(xOffset, yOffset + chartHeight, xOffset + chartWidth, yOffset + chartHeight, paint);

        float maxValue = 0;
        float minValue = 0;
        float minX = 0;
        float maxX = 0;
        boolean isFirst = true;
        // First pass finds the y and x extremes; with empty data all stay 0 and the bar loop below
        // draws nothing.
        for (int i = 0; i < data.size(); i++) {
            float x = data.get(i).getxValue();
            float y = data.get(i).getyValue();
            if (isFirst) {
                maxValue = y;
                minValue = y;
                maxX = x;
                minX = x;
                isFirst = false;
            }
            if (y > maxValue) maxValue = y;
            if (y < minValue) minValue = y;
            if (x > maxX) maxX = x;
            if (x < minX) minX = x;

        }
        float diff = maxValue - minValue;
        // Equivalent to max + diff/6, leaving headroom for value labels: values 2000..8000 give a
        // y axis top of 9000. The axis bottom is then pinned to 0 whatever the minimum.
        maxValue = maxValue - diff / 2 + diff / 1.5f;
        minValue = 0f;
        // Half a unit of margin on each side: x values 0..6 span -0.5..6.5, so the first bar
        // centre sits 0.5/7 of plotWidth from the padded left edge.
        maxX = maxX + .5f;
        minX = minX - 0.5f;


        float barWidth = 30 * scale;
        for (int i = 0; i < data.size(); i++) {
            BarData barData = data.get(i);
            float x = barData.getxValue();
            float y = barData.getyValue();
            float xVal = xOffset + chartPadding + (((x - minX) / (maxX - minX) * plotWidth));
            float startX = xVal - barWidth / 2f;
            float y0 = yOffset + chartPadding + plotHeight;
            float yVal = y0 - (((y - minValue) / (maxValue - minValue)) * (plotHeight));
            //Draw bar
            if (i == data.size() - 1) {
                paint.setColor(Color.WHITE);
            } else {
                paint.setColor(primaryColor);
            }
            c.drawRect(startX, yVal, startX + barWidth, y0, paint);
            //Draw bar values
            paint.setColor(primaryColor);
            paint.setTextSize(15 * scale);
            // A preformatted label wins; otherwise the raw value is printed with two or zero
            // decimals according to useDecimals, in the default locale's number format.
            if (TextUtils.isEmpty(barData.getFormattedValue())) {
                c.drawText(useDecimals ? String.format("%.2f", y) : String.format("%.0f", y), xVal, yVal - offsetValue, paint);
            } else {
                c.drawText(barData.getFormattedValue(), xVal, yVal - offsetValue, paint);
            }
            //legend
            paint.setTextSize(18 * scale);
            String xLegend = barData.getxLegend();
            c.drawText(xLegend, xVal, yOffset + chartHeight + chartPadding + offsetLegend, paint);
        }


    }

    public void setColor(Integer color) {
        this.primaryColor = color;
    }

    public void setUseDecimals(boolean useDecimals) {
        this.useDecimals = useDecimals;
    }
}
