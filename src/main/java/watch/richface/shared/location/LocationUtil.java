/*
 * Finds places by name through an asynchronous HTTP autosuggest request, and works out which
 * location to use for weather. findLocationsAutocomplete builds the request URL and enqueues it on
 * a new OkHttpClient. It parses the JSON body into a PlaceResult through convertJsonToPlaceResult
 * and hands that to a FoundLocationListener, passing null on failure. retrieveLocation reads the
 * stored weather location mode. Automatic mode needs fine location permission and blocks for the
 * last known location, while manual mode rebuilds a Location from the stored city name and
 * coordinates.
 */
package watch.richface.shared.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import pl.charmas.android.reactivelocation2.ReactiveLocationProvider;

import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.constants.WeatherConstants;
import watch.richface.shared.settings.enums.WeatherLocation;

public class LocationUtil {
    private static final String TAG = "LocationUtil";
    /**
     * Kept as a string because it is appended straight into the query string as the result count.
     */
    private static final String MAX_SEARCH_RESULTS = "10";

    /**
     * Receives the parsed result from findLocationsAutocomplete, and also receives null when the
     * request, the status or the parsing fails.
     */
    public interface FoundLocationListener {
        void onSuccessResult(PlaceResult json);
    }

    /**
     * Parses the text into a JsonObject and maps it onto PlaceResult with Gson; malformed JSON
     * yields an empty PlaceResult rather than null.
     */
    public static PlaceResult convertJsonToPlaceResult(final String placeJson) {
        try {
            JsonObject jsonObject = (JsonObject) (new JsonParser().parse(placeJson));
            return new Gson().fromJson(jsonObject, PlaceResult.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return new PlaceResult();
    }

    /**
     * The name keeps only word characters and spaces, spaces become %20, and a trailing * asks for
     * names starting with the text; for example "New York, NY" becomes "New%20York%20NY*".
     */
    private static String buildPlaceSearchStartsWithUrl(String locationName) {
        StringBuilder url = new StringBuilder();
        url.append("https://query.yahooapis.com/v1/public/yql?q=select%20*%20from%20geo.places%20where%20text%3D%22")
                .append("'").append(locationName.replaceAll("[^\\w ]+", "").replaceAll(" ", "%20")).append("*")
                .append("%22&format=json&count=").append(MAX_SEARCH_RESULTS)
                .append("&appid=YOUR_YAHOO_APP_ID&format=json");
        return url.toString();
    }

    /**
     * Uses the same name cleanup as the prefix builder, so "St. Louis" becomes "St%20Louis", and
     * limits results to addresses.
     */
    private static String buildHerePlaceSearchStartsWithUrl(String locationName) {
        StringBuilder url = new StringBuilder();
        // The richface.places.url system property can override the base address; otherwise the
        // default host is used.
        url.append(System.getProperty("richface.places.url", "https://places.cit.api.here.com"))
                .append("/places/v1/autosuggest?at=0%2C0&q=")
                .append(locationName.replaceAll("[^\\w ]+", "").replaceAll(" ", "%20"))
                .append("&result_types=address&Accept-Language=en-US%2Cen%3Bq%3D0.9%2Chr%3Bq%3D0.8%2Cbs%3Bq%3D0.7%2Csr%3Bq%3D0.6%2Cde%3Bq%3D0.5&app_id=YOUR_HERE_APP_ID&app_code=YOUR_HERE_APP_CODE");
        return url.toString();
    }

    /**
     * Returns at once; the listener is called later on an OkHttp worker thread, so listener code
     * must not assume it runs on the caller's thread.
     */
    public static void findLocationsAutocomplete(String locationName, final FoundLocationListener listener) {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(buildHerePlaceSearchStartsWithUrl(locationName))
                .build();
        try {
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, IOException e) {
                    e.printStackTrace();
                    // Network failures reach the listener as null, so every listener must handle a
                    // null result.
                    listener.onSuccessResult(null);
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    // A non-2xx response or a parse exception is reported as a null result too.
                    if (response.isSuccessful()) {
                        try {
                            // string() reads the whole body and closes it, which is why only the
                            // unsuccessful branch closes the response explicitly.
                            String placeJson = response.body().string();
                            PlaceResult result = convertJsonToPlaceResult(placeJson);
                            if (result != null) {
                                listener.onSuccessResult(result);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onSuccessResult(null);
                        }
                    } else {
                        // The body of an unsuccessful response is never read, so the response is
                        // closed here to release the connection.
                        response.close();
                        listener.onSuccessResult(null);
                    }
                }
            });
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when automatic mode lacks permission or the lookup throws. Manual mode always
     * returns a Location built from whatever is stored, giving 0,0 coordinates and an empty name
     * when nothing was saved.
     */
    public static Location retrieveLocation(Context context) {
        Log.d(TAG, "retrieveLocation() called ");
        // The stored mode name, falling back to the configured default, is mapped to a
        // WeatherLocation value.
        WeatherLocation automaticWeatherLocation =
                WeatherLocation.getLocationByName(
                        PreferencesUtil.getPrefs(context,
                                "WEATHER_LOCATION",
                                (String) WeatherConstants.getInstance().getDefaultValue("WEATHER_LOCATION")));
        if (WeatherLocation.AUTOMATIC.equals(automaticWeatherLocation)) {
            if (ActivityCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                Log.d(TAG, "retrieveLocation: No permission granted for location!");
                return null;
            }
            Location location;
            try {
                ReactiveLocationProvider locationProvider = new ReactiveLocationProvider(context);
                // blockingFirst holds the calling thread until a location is emitted, so this must
                // not run on the main thread; an empty result throws and is caught below,
                // returning null.
                location = (Location) locationProvider
                        .getLastKnownLocation()
                        .blockingFirst();
            } catch (Exception e) {
                Log.e(TAG, "onRunTask: ", e);
                return null;
            }
            return location;
        } else {
            String cityName = PreferencesUtil.getPrefs(context, "SELECTED_CITY", "");
            float lat = PreferencesUtil.getPrefs(context, "LATITUDE", 0f);
            float lon = PreferencesUtil.getPrefs(context, "LONGITUDE", 0f);
            Log.d(TAG, "Selected manual location with coordinates: lat " + lat + ", long " + lon + " results " + cityName);
            // The city name is passed as the Location provider string, so the chosen name travels
            // with the coordinates.
            Location location = new Location(cityName);
            location.setLatitude(lat);
            location.setLongitude(lon);
            return location;
        }
    }
}
