package watch.richface.shared.weather.providers;

import android.location.Location;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Request;
import okhttp3.Response;

import watch.richface.shared.http.HttpUtil;
import watch.richface.shared.weather.model.RichFaceWeather;

/**
 * Reads the current weather and the 3-hourly forecast from OpenWeatherMap for a location. The
 * service's address is the system property richface.openweathermap.url.
 */
public class OpenWeatherMapProvider {

    private static final String APP_ID = "YOUR_OPEN_WEATHER_MAP_APP_ID";
    private static final String DEFAULT_URL = "https://api.openweathermap.org";

    public static RichFaceWeather getCurrentWeather(Location location) throws IOException {
        JsonObject current = get("weather", location);
        JsonObject main = current.getAsJsonObject("main");
        RichFaceWeather weather = new RichFaceWeather(current.get("name").getAsString(),
                main.get("temp").getAsDouble(), getSymbol(current.getAsJsonArray("weather")));
        for (JsonElement element : get("forecast", location).getAsJsonArray("list")) {
            JsonObject point = element.getAsJsonObject();
            weather.addForecast(point.get("dt").getAsLong() * 1000,
                    point.getAsJsonObject("main").get("temp").getAsDouble(),
                    getSymbol(point.getAsJsonArray("weather")));
        }
        return weather;
    }

    private static JsonObject get(String path, Location location) throws IOException {
        String url = String.format(Locale.US, "%s/data/2.5/%s?lat=%.4f&lon=%.4f&units=metric&appid=%s",
                System.getProperty("richface.openweathermap.url", DEFAULT_URL), path,
                location.getLatitude(), location.getLongitude(), APP_ID);
        try (Response response = HttpUtil.getClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("OpenWeatherMap answered " + response.code());
            }
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    /**
     * The symbol of a condition id: 2xx thunderstorm, 3xx drizzle and 5xx rain (freezing rain is
     * sleet), 6xx snow (611 to 616 sleet), 7xx mist and fog, 800 clear, 801 and 802 partly cloudy,
     * 803 and 804 cloudy.
     */
    static String getSymbol(JsonArray conditions) {
        int id = conditions.get(0).getAsJsonObject().get("id").getAsInt();
        if (id < 300) {
            return "thunder";
        } else if (id == 511 || (id >= 611 && id <= 616)) {
            return "sleet";
        } else if (id < 600) {
            return "rain";
        } else if (id < 700) {
            return "snow";
        } else if (id < 800) {
            return "fog";
        } else if (id == 800) {
            return "clear";
        } else if (id <= 802) {
            return "partlycloudy";
        }
        return "cloudy";
    }
}
