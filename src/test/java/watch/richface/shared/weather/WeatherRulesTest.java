/*
 * Plain JUnit tests without Robolectric: they cover how RichFaceWeather turns timed forecast
 * points into today's range, daily forecasts and hour forecasts, its choice of day or night icons,
 * and temperature rounding in WeatherUtil and CurrentWeatherData.
 */
package watch.richface.shared.weather;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Calendar;

import watch.richface.shared.settings.enums.WeatherUnit;
import watch.richface.shared.weather.model.CurrentWeatherData;
import watch.richface.shared.weather.model.DayForecast;
import watch.richface.shared.weather.model.RichFaceWeather;

public class WeatherRulesTest {

    /**
     * Local time, daysFromToday days from now, at hour:00; seconds and milliseconds keep their
     * current values, which still leaves points on different hours in order.
     */
    private static long at(int daysFromToday, int hour) {
        Calendar time = Calendar.getInstance();
        time.add(Calendar.DAY_OF_MONTH, daysFromToday);
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, 0);
        return time.getTimeInMillis();
    }

    @Test
    public void forecastPointsMakeTodaysRangeAndOneForecastADay() {
        // Current temperature 15 C, then one point later today and four points over the next two
        // days.
        RichFaceWeather weather = new RichFaceWeather("Zagreb", 15, "cloudy");
        weather.addForecast(at(0, 23), 9, "rain");
        weather.addForecast(at(1, 6), 4, "fog");
        weather.addForecast(at(1, 13), 12, "clear");
        weather.addForecast(at(1, 18), 8, "rain");
        weather.addForecast(at(2, 12), 20, "snow");

        // Today's range comes from the current 15 and tonight's 9, giving 9 to 15, and the two
        // following days each give one day forecast.
        assertEquals(9, weather.getTempMinC(), 0);
        assertEquals(15, weather.getTempMaxC(), 0);
        assertEquals(2, weather.getDayForecasts().size());
        DayForecast tomorrow = weather.getDayForecasts().get(0);
        // Tomorrow's 4, 12 and 8 give min 4 and max 12, and its icon is the daytime clear one,
        // matching the 13:00 point.
        assertEquals(4, tomorrow.min, 0);
        assertEquals(12, tomorrow.max, 0);
        assertEquals(RichFaceWeather.WeatherType.CLEAR_DAY.ordinal(), tomorrow.symbolIcon);
        // All five points, tonight's included, are hour forecasts because there are fewer than
        // eight; 15 C is 15 * 9 / 5 + 32 = 59 F.
        assertEquals(5, weather.getHourForecasts().size());
        assertEquals(59, weather.getTempF(), 0.0001);
    }

    @Test
    public void onlyTheFirstEightPointsAreHourForecasts() {
        RichFaceWeather weather = new RichFaceWeather(null, 0, null);
        for (int i = 1; i <= 10; i++) {
            // Ten points an hour apart, from 01:00 to 10:00 tomorrow, of which only the first
            // eight are kept.
            weather.addForecast(at(1, 0) + i * 3600000L, i, "cloudy");
        }
        assertEquals(8, weather.getHourForecasts().size());
    }

    @Test
    public void dayAndNightPickTheirImages() {
        RichFaceWeather weather = new RichFaceWeather(null, 0, null);
        // Clear and partly cloudy get night images when it is not day, rain uses the same image
        // for both, and a null condition falls back to CLOUDY.
        assertEquals(RichFaceWeather.WeatherType.CLEAR_NIGHT, weather.getWeatherType("clear", false));
        assertEquals(RichFaceWeather.WeatherType.PARTLY_CLOUDY_NIGHT, weather.getWeatherType("partlycloudy", false));
        assertEquals(RichFaceWeather.WeatherType.RAIN, weather.getWeatherType("rain", false));
        assertEquals(RichFaceWeather.WeatherType.CLOUDY, weather.getWeatherType(null, true));
    }

    @Test
    public void temperaturesRoundHalfUpInTheChosenUnit() {
        // Halves round away from zero, so 21.5 gives 22 and -21.5 gives -22; in Fahrenheit, 21.5 C
        // is 70.7 F, which gives 71.
        assertEquals(22, WeatherUtil.getRoundTemp(WeatherUnit.CELSIUS, 21.5));
        assertEquals(-22, WeatherUtil.getRoundTemp(WeatherUnit.CELSIUS, -21.5));
        assertEquals(71, WeatherUtil.getRoundTemp(WeatherUnit.FAHRENHEIT, 21.5));

        // The values come in Celsius and Fahrenheit pairs for current, min and max: -0.6 C shows
        // as "-1", and with the unit set to FAHRENHEIT the max of 24.4 C, or 75.9 F, shows as
        // "76".
        CurrentWeatherData data = new CurrentWeatherData(21.5, 70.7, -0.6, 30.9, 24.4, 75.9, "C", 0, "", new ArrayList<>(), null);
        assertEquals("22", data.getCurrentTemp());
        assertEquals("-1", data.getMinTemp());
        data.unit = WeatherUnit.FAHRENHEIT.name();
        assertEquals("71", data.getCurrentTemp());
        assertEquals("76", data.getMaxTemp());
        data.unit = WeatherUnit.CELSIUS.name();
        assertEquals("24", data.getMaxTemp());
    }
}
