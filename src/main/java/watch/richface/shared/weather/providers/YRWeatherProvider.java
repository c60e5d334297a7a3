package watch.richface.shared.weather.providers;

import android.location.Location;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.time.Instant;
import java.util.Locale;

import okhttp3.Request;
import okhttp3.Response;

import watch.richface.shared.http.HttpUtil;
import watch.richface.shared.weather.model.RichFaceWeather;

/**
 * Reads the weather from YR (MET Norway's location forecast) for a location. YR names no city.
 * The service's address is the system property richface.yr.url.
 */
public class YRWeatherProvider {

    private static final String DEFAULT_URL = "https://api.met.no";
    private static final String USER_AGENT = "watchface/1.0";

    public RichFaceWeather getCurrentWeather(Location location) throws IOException {
        String url = String.format(Locale.US, "%s/weatherapi/locationforecast/2.0/compact?lat=%.4f&lon=%.4f",
                System.getProperty("richface.yr.url", DEFAULT_URL), location.getLatitude(), location.getLongitude());
        JsonArray timeseries;
        try (Response response = HttpUtil.getClient().newCall(new Request.Builder().url(url)
                .header("User-Agent", USER_AGENT).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("YR answered " + response.code());
            }
            timeseries = new JsonParser().parse(response.body().string()).getAsJsonObject()
                    .getAsJsonObject("properties").getAsJsonArray("timeseries");
        }
        RichFaceWeather weather = null;
        for (JsonElement element : timeseries) {
            JsonObject point = element.getAsJsonObject();
            JsonObject data = point.getAsJsonObject("data");
            double temp = data.getAsJsonObject("instant").getAsJsonObject("details").get("air_temperature").getAsDouble();
            String symbol = getSymbol(data);
            if (weather == null) {
                weather = new RichFaceWeather(null, temp, symbol);
            } else {
                weather.addForecast(Instant.parse(point.get("time").getAsString()).toEpochMilli(), temp, symbol);
            }
        }
        return weather;
    }

    /**
     * The symbol code of the next hour, else of the next six hours, without its day or night
     * part: clearsky, fair, partlycloudy, cloudy, fog, and the kinds of rain, sleet, snow and
     * thunder.
     */
    static String getSymbol(JsonObject data) {
        JsonObject next = data.has("next_1_hours") ? data.getAsJsonObject("next_1_hours") : data.getAsJsonObject("next_6_hours");
        if (next == null) {
            return null;
        }
        String code = next.getAsJsonObject("summary").get("symbol_code").getAsString().split("_")[0];
        if (code.contains("thunder")) {
            return "thunder";
        } else if (code.contains("sleet")) {
            return "sleet";
        } else if (code.contains("snow")) {
            return "snow";
        } else if (code.contains("rain")) {
            return "rain";
        } else if (code.equals("clearsky")) {
            return "clear";
        } else if (code.equals("fair") || code.equals("partlycloudy")) {
            return "partlycloudy";
        } else if (code.equals("fog")) {
            return "fog";
        }
        return "cloudy";
    }
}
