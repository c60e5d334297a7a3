/*
 * Holds one bar of chart data: its value, a display string for it, an x position and legend
 * strings for both axes. All fields are set through the constructor and only the formatted value
 * can be changed later.
 */
package watch.richface.androidwear.fury.util;

public class BarData {

    private float yValue;
    private String formattedValue;
    private float xValue;
    private String xLegend;
    private String yLegend;

    public BarData(float yValue, String formattedValue, float xValue, String xLegend, String yLegend) {
        this.yValue = yValue;
        this.formattedValue = formattedValue;
        this.xValue = xValue;
        this.xLegend = xLegend;
        this.yLegend = yLegend;
    }

    public float getyValue() {
        return yValue;
    }

    public float getxValue() {
        return xValue;
    }

    public String getxLegend() {
        return xLegend;
    }

    public String getyLegend() {
        return yLegend;
    }

    public String getFormattedValue() {
        return formattedValue;
    }

    public void setFormattedValue(String formattedValue) {
        this.formattedValue = formattedValue;
    }
}
