package watch.richface.shared.weather.model;

import java.util.List;

import watch.richface.shared.settings.enums.WeatherUnit;

/**
 * The weather the face shows: temperatures in both units, the weather image index, the city and
 * the forecasts. unit holds a WeatherUnit name or its short code and picks the temperatures that
 * the getters give.
 */
public class CurrentWeatherData {
    public double tempC;
    public double tempF;
    public double tempMinC;
    public double tempMinF;
    public double tempMaxC;
    public double tempMaxF;
    public String unit;
    public int symbol;
    public String city;
    public List<DayForecast> dayForecasts;
    public List<DayForecast> hourForecasts;

    public CurrentWeatherData(double tempC, double tempF, double tempMinC, double tempMinF,
                              double tempMaxC, double tempMaxF, String unit, int symbol, String city,
                              List<DayForecast> dayForecasts, List<DayForecast> hourForecasts) {
        this.tempC = tempC;
        this.tempF = tempF;
        this.tempMinC = tempMinC;
        this.tempMinF = tempMinF;
        this.tempMaxC = tempMaxC;
        this.tempMaxF = tempMaxF;
        this.unit = unit;
        this.symbol = symbol;
        this.city = city;
        this.dayForecasts = dayForecasts;
        this.hourForecasts = hourForecasts;
    }

    private boolean isCelsius() {
        return WeatherUnit.CELSIUS.name().equals(unit) || WeatherUnit.CELSIUS.getShortCode().equals(unit);
    }

    public float getRawCurrentTemp() {
        return (float) (isCelsius() ? tempC : tempF);
    }

    public float getRawMaxTemp() {
        return (float) (isCelsius() ? tempMaxC : tempMaxF);
    }

    public String getCurrentTemp() {
        return String.valueOf(Math.round(getRawCurrentTemp()));
    }

    public String getMinTemp() {
        return String.valueOf(Math.round(isCelsius() ? tempMinC : tempMinF));
    }

    public String getMaxTemp() {
        return String.valueOf(Math.round(getRawMaxTemp()));
    }
}
