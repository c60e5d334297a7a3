package watch.richface.shared.weather.model;

/**
 * The forecast for one day (or hour): temperatures in Celsius, the weather image index and the
 * time it starts, in epoch milliseconds.
 */
public class DayForecast {
    public double min;
    public double max;
    public int symbolIcon;
    public long timestamp;

    public DayForecast(double min, double max, int symbolIcon, long timestamp) {
        this.min = min;
        this.max = max;
        this.symbolIcon = symbolIcon;
        this.timestamp = timestamp;
    }
}
