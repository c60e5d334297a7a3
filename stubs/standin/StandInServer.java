/*
 * Stand-in for the servers that the code talks to and that can't be had here: OpenWeatherMap
 * (/data/2.5/weather and /data/2.5/forecast), YR's location forecast
 * (/weatherapi/locationforecast/2.0/compact), the places autosuggest (/places/v1/autosuggest) and
 * the maker's server (/json.php, the watch faces; /registerFury.php, a device token), each
 * answering in its service's format. Every answer is computed from the request and from the files
 * that the run gives it at start:
 *   places:   [{"title": ..., "vicinity": ..., "lat": ..., "lon": ...}]
 *   weather:  [{"city": ..., "lat": ..., "lon": ..., "readings": [{"hoursFromNow": 0, "tempC": ...,
 *              "condition": "clear|partlycloudy|cloudy|rain|thunder|snow|sleet|fog"}]}]
 *   faces:    [{"name": ..., "packageName": ..., "gpUrl": ..., "imageUrl": ..., "imageUrlSmall": ...}]
 * A weather request is answered from the station nearest to its coordinates, with reading times
 * counted from the hour the server started. Registered tokens are kept for the run.
 * Run: java standin.StandInServer PORT PLACES WEATHER FACES
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StandInServer {

    static class Place {
        String title;
        String vicinity;
        double lat;
        double lon;
    }

    static class Reading {
        int hoursFromNow;
        double tempC;
        String condition;
    }

    static class Station {
        String city;
        double lat;
        double lon;
        List<Reading> readings;
    }

    private static final Map<String, Integer> OWM_IDS = new HashMap<>();
    private static final Map<String, String> YR_CODES = new HashMap<>();

    static {
        String[][] codes = {{"clear", "800", "clearsky_day"}, {"partlycloudy", "802", "partlycloudy_day"},
                {"cloudy", "804", "cloudy"}, {"rain", "500", "rain"}, {"thunder", "211", "rainandthunder"},
                {"snow", "600", "snow"}, {"sleet", "611", "sleet"}, {"fog", "741", "fog"}};
        for (String[] code : codes) {
            OWM_IDS.put(code[0], Integer.valueOf(code[1]));
            YR_CODES.put(code[0], code[2]);
        }
    }

    private final HttpServer server;
    private final List<Place> places;
    private final List<Station> stations;
    private final String faces;
    private final List<String> tokens = new ArrayList<>();
    private final Instant start = Instant.now().truncatedTo(ChronoUnit.HOURS);

    public StandInServer(int port, String placesFile, String weatherFile, String facesFile) throws IOException {
        places = read(placesFile, new TypeToken<List<Place>>() { });
        stations = read(weatherFile, new TypeToken<List<Station>>() { });
        faces = new String(Files.readAllBytes(Paths.get(facesFile)), StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/places/v1/autosuggest", this::autosuggest);
        server.createContext("/data/2.5/weather", exchange -> reply(exchange, owmCurrent(query(exchange))));
        server.createContext("/data/2.5/forecast", exchange -> reply(exchange, owmForecast(query(exchange))));
        server.createContext("/weatherapi/locationforecast/2.0/compact", exchange -> reply(exchange, yr(query(exchange))));
        server.createContext("/json.php", exchange -> reply(exchange, faces));
        server.createContext("/registerFury.php", this::register);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(Integer.parseInt(args[0]), args[1], args[2], args[3]);
        System.out.println("stand-in server at " + server.getUrl());
    }

    private static <T> T read(String file, TypeToken<T> type) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, type.getType());
        }
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(parts[0], parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static void reply(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void reply(HttpExchange exchange, JsonObject body) throws IOException {
        reply(exchange, body.toString());
    }

    /**
     * Keeps the posted token and answers how many are registered.
     */
    private void register(HttpExchange exchange) throws IOException {
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : form.split("&")) {
            if (pair.startsWith("token=")) {
                tokens.add(URLDecoder.decode(pair.substring("token=".length()), StandardCharsets.UTF_8));
            }
        }
        reply(exchange, new Gson().toJson("registered " + tokens.size()));
    }

    /**
     * The places whose title starts with the query, ignoring case.
     */
    private void autosuggest(HttpExchange exchange) throws IOException {
        String q = query(exchange).getOrDefault("q", "").trim().toLowerCase(Locale.ROOT);
        JsonArray results = new JsonArray();
        for (Place place : places) {
            if (!q.isEmpty() && place.title.toLowerCase(Locale.ROOT).startsWith(q)) {
                JsonObject result = new JsonObject();
                result.addProperty("title", place.title);
                result.addProperty("vicinity", place.vicinity);
                JsonArray position = new JsonArray();
                position.add(place.lat);
                position.add(place.lon);
                result.add("position", position);
                result.addProperty("resultType", "address");
                results.add(result);
            }
        }
        JsonObject body = new JsonObject();
        body.add("results", results);
        reply(exchange, body);
    }

    private Station nearest(Map<String, String> query) {
        double lat = Double.parseDouble(query.get("lat"));
        double lon = Double.parseDouble(query.get("lon"));
        Station nearest = null;
        for (Station station : stations) {
            if (nearest == null || distance(station, lat, lon) < distance(nearest, lat, lon)) {
                nearest = station;
            }
        }
        return nearest;
    }

    private static double distance(Station station, double lat, double lon) {
        return Math.hypot(station.lat - lat, station.lon - lon);
    }

    private long epochSeconds(Reading reading) {
        return start.plus(reading.hoursFromNow, ChronoUnit.HOURS).getEpochSecond();
    }

    private static JsonArray owmWeather(Reading reading) {
        JsonObject condition = new JsonObject();
        // Only the condition id is set, while the service also sends main, description and icon
        // with each condition.
        condition.addProperty("id", OWM_IDS.get(reading.condition));
        JsonArray weather = new JsonArray();
        weather.add(condition);
        return weather;
    }

    private static JsonObject owmMain(double temp, double min, double max) {
        JsonObject main = new JsonObject();
        main.addProperty("temp", temp);
        main.addProperty("temp_min", min);
        main.addProperty("temp_max", max);
        return main;
    }

    /**
     * The station's reading of now (hour 0).
     */
    private JsonObject owmCurrent(Map<String, String> query) {
        Station station = nearest(query);
        Reading now = station.readings.get(0);
        double min = now.tempC;
        double max = now.tempC;
        // Here temp_min and temp_max span all of the station's readings, while the service gives
        // the spread across the area at the current moment.
        for (Reading reading : station.readings) {
            min = Math.min(min, reading.tempC);
            max = Math.max(max, reading.tempC);
        }
        JsonObject body = new JsonObject();
        body.addProperty("name", station.city);
        body.addProperty("dt", epochSeconds(now));
        body.add("main", owmMain(now.tempC, min, max));
        body.add("weather", owmWeather(now));
        return body;
    }

    /**
     * The station's readings after now.
     */
    private JsonObject owmForecast(Map<String, String> query) {
        JsonArray list = new JsonArray();
        for (Reading reading : nearest(query).readings) {
            if (reading.hoursFromNow > 0) {
                JsonObject point = new JsonObject();
                point.addProperty("dt", epochSeconds(reading));
                point.add("main", owmMain(reading.tempC, reading.tempC, reading.tempC));
                point.add("weather", owmWeather(reading));
                list.add(point);
            }
        }
        JsonObject body = new JsonObject();
        body.add("list", list);
        return body;
    }

    /**
     * All the station's readings, now first.
     */
    private JsonObject yr(Map<String, String> query) {
        JsonArray timeseries = new JsonArray();
        for (Reading reading : nearest(query).readings) {
            JsonObject details = new JsonObject();
            details.addProperty("air_temperature", reading.tempC);
            JsonObject instant = new JsonObject();
            instant.add("details", details);
            JsonObject summary = new JsonObject();
            summary.addProperty("symbol_code", YR_CODES.get(reading.condition));
            JsonObject next = new JsonObject();
            next.add("summary", summary);
            JsonObject data = new JsonObject();
            data.add("instant", instant);
            // Every point gets a next_1_hours summary and none gets next_6_hours or next_12_hours,
            // while the service gives the one-hour summary only for its nearer points.
            data.add("next_1_hours", next);
            JsonObject point = new JsonObject();
            point.addProperty("time", Instant.ofEpochSecond(epochSeconds(reading)).toString());
            point.add("data", data);
            timeseries.add(point);
        }
        JsonObject properties = new JsonObject();
        properties.add("timeseries", timeseries);
        JsonObject body = new JsonObject();
        body.add("properties", properties);
        return body;
    }
}
