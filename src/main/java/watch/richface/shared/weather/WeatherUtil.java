/*
 * Weather helpers that round temperatures for display, build a city lookup URL from coordinates,
 * fetch current weather from the provider chosen in preferences, and serialize the result with
 * Gson. getWeather reads the provider, location mode and unit through PreferencesUtil, falling
 * back to WatchConstants defaults, so its result follows the current settings.
 */
package watch.richface.shared.weather;

import android.content.Context;
import android.location.Location;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.constants.WatchConstants;
import watch.richface.shared.settings.constants.WeatherConstants;
import watch.richface.shared.settings.enums.WeatherLocation;
import watch.richface.shared.settings.enums.WeatherProviders;
import watch.richface.shared.settings.enums.WeatherUnit;
import watch.richface.shared.weather.model.CurrentWeatherData;
import watch.richface.shared.weather.model.RichFaceWeather;
import watch.richface.shared.weather.providers.OpenWeatherMapProvider;
import watch.richface.shared.weather.providers.YRWeatherProvider;

public class WeatherUtil {

    private static final String TAG = "WeatherUtil";

    /**
     * The input is treated as Celsius. Any unit other than CELSIUS is converted with C × 1.8 + 32
     * before rounding half up. For example, 21.3 gives 21 in Celsius and 70.34, rounded to 70, in
     * Fahrenheit. -2.5 Celsius gives -3, because HALF_UP rounds away from zero.
     */
    public static int getRoundTemp(WeatherUnit unitType, double temp) {
        BigDecimal bd;
        if (WeatherUnit.CELSIUS.equals(unitType)) {
            bd = new BigDecimal(temp);
        } else {
            bd = new BigDecimal(temp * 1.8 + 32);
        }
        bd = bd.setScale(0, RoundingMode.HALF_UP);
        return bd.intValue();
    }

    @NonNull
    public static StringBuilder getFindCityUrl(Location location, Locale locale) {
        // Latitude and longitude are written with five decimals using the given locale and joined
        // by %2C, the URL-encoded comma.
        return new StringBuilder().append("http://gws2.maps.yahoo.com/findlocation?pf=1&locale=en_US&offset=15&flags=&q=")
                .append(String.format(locale, "%.5f", location.getLatitude()))
                .append("%2C").append(String.format(locale, "%.5f", location.getLongitude()))
                .append("&gflags=R&start=0&count=100&format=json");
    }

    /**
     * Load weather from provider
     */
    public static CurrentWeatherData getWeather(Context context, Location location) throws Exception {

        // A missing location returns null rather than throwing, so callers must handle both null
        // and an exception.
        if (location == null) {
            Log.d("UpdateWeatherService", "Not found last location ");
            return null;
        }
        RichFaceWeather richFaceWeather;
        String weatherProvider = PreferencesUtil.
                getPrefs(context, "WEATHER_PROVIDER", (String) WatchConstants.getInstance().
                        getDefaultValue("WEATHER_PROVIDER"));

        // Any provider value other than YR, including unknown ones, ends up using OpenWeatherMap.
        if (WeatherProviders.YR.toString().equals(weatherProvider)) {
            YRWeatherProvider yrWeatherProvider = new YRWeatherProvider();
            richFaceWeather = yrWeatherProvider.getCurrentWeather(location);
        } else if (WeatherProviders.OPEN_WEATHER_MAP.toString().equals(weatherProvider)) {
            richFaceWeather = OpenWeatherMapProvider.getCurrentWeather(location);
        } else {
            // default weather provider
            richFaceWeather = OpenWeatherMapProvider.getCurrentWeather(location);
        }

        // A null provider result throws, unlike a missing location, which returns null.
        if (richFaceWeather == null) {
            throw new Exception("RichFaceWeather is null");
        }

        WeatherLocation weatherLocation = WeatherConstants.getLocationType(context);

        // Automatic mode uses the provider's city name; otherwise the stored SELECTED_CITY is
        // used, or an empty string if none was saved.
        String locationName = WeatherLocation.AUTOMATIC.equals(weatherLocation) ? richFaceWeather.getCityName() :
                PreferencesUtil.getPrefs(context, "SELECTED_CITY", "");

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        // Day covers hours 7 through 21 inclusive: 6:59 counts as night, 7:00 as day, and 22:00 as
        // night again.
        boolean isDayTime = currentHour < 22 && currentHour > 6;

        WeatherUnit unit = WeatherUnit.getUnitByName(PreferencesUtil.
                getPrefs(context, "WEATHER_UNIT", (String) WatchConstants.getInstance().
                        getDefaultValue("WEATHER_UNIT")));

        // Both Celsius and Fahrenheit values are passed, and only the unit short code records
        // which one to show. The weather type is passed as its enum ordinal, so reordering that
        // enum changes the numbers produced.
        return new CurrentWeatherData(
                richFaceWeather.getTempC(), richFaceWeather.getTempF(),
                richFaceWeather.getTempMinC(), richFaceWeather.getTempMinF(),
                richFaceWeather.getTempMaxC(), richFaceWeather.getTempMaxF(),
                unit.getShortCode(),
                richFaceWeather.getWeatherType(richFaceWeather.getSymbol(), isDayTime).ordinal(),
                locationName,
                richFaceWeather.getDayForecasts(),
                richFaceWeather.getHourForecasts()
        );
    }

    public static String getConvertedCurrentWeatherDataAsJson(CurrentWeatherData weatherData) {
        // Gson serializes the object's fields into one JSON string, the form that
        // sendWeatherDataToWear takes.
        String weatherDataAsJson = new Gson().toJson(weatherData);
        Log.d("WeatherUtil", "Get current weather data as json : " + weatherDataAsJson);
        return weatherDataAsJson;
    }
}
