/*
 * Static helpers that wrap settings values, weather and fitness data, or bare signals in a DataMap
 * and hand them to WearConnectionHelper under fixed paths. Settings values go through
 * sendDataMapAsync. The other senders, apart from the store request, use sendMessageAsync, where
 * an empty DataMap means the path alone carries the meaning.
 */
package watch.richface.shared.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Node;
import com.google.android.wearable.intent.RemoteIntent;

import java.util.Set;

import watch.richface.shared.connection.WearConnectionHelper;
import watch.richface.shared.preference.TypeUtil;

/**
 * Represent Messages sender.
 */
public class Sender {

    /**
     * Private constructor, because the class only offers static methods and is not meant to be
     * instantiated.
     */
    private Sender() {
    }

    /**
     * Delegates unchanged to sendData, so values sent to the phone use the same path and
     * connection as any other setting.
     */
    public static void sendDataToPhone(Context context, String key, Object value) {
        sendData(context, key, value);
    }

    public static void sendData(Context context, String key, Object value) {
        DataMap dataMap = new DataMap();
        // TypeUtil.saveObject stores the value under the given key, so each call sends one keyed
        // setting.
        TypeUtil.saveObject(dataMap, key, value);
        // Uses the same path as sendDataMap, so the receiver cannot tell a single value from a
        // whole map by the path alone.
        WearConnectionHelper.getInstance(true).sendDataMapAsync(context, dataMap, "/fury_wear_settings_data");
    }

    public static void sendDataMap(Context context, DataMap dataMap) {
        WearConnectionHelper.getInstance(true).sendDataMapAsync(context, dataMap, "/fury_wear_settings_data");
    }

    public static void startWatchFaceActionDataMap(Context context) {
        // The DataMap is empty: the start and stop commands differ only in their paths.
        WearConnectionHelper.getInstance(true).sendMessageAsync(context, new DataMap(), "/fury_wear_start_watchface");
    }

    public static void stopWatchFaceActionDataMap(Context context) {
        WearConnectionHelper.getInstance(true).sendMessageAsync(context, new DataMap(), "/fury_wear_stop_watchface");
    }

    public static void sendGoogleFitDataToWear(Context context, DataMap dataMap) {
        // Unlike the request and settings methods, the data pushes here and in
        // sendWeatherDataToWear call getInstance(false).
        WearConnectionHelper.getInstance(false).sendMessageAsync(context, dataMap, "/fury_wear_google_fit_data");
    }

    public static void sendWeatherDataToWear(Context context, String weatherData) {
        DataMap dataMap = new DataMap();
        // The weather arrives already serialized as one string and is stored under WEATHER_DATA
        // for the receiver to read back.
        TypeUtil.saveObject(dataMap, "WEATHER_DATA", weatherData);
        WearConnectionHelper.getInstance(false).sendMessageAsync(context, dataMap, "/fury_wear_weather_data");
    }

    public static void sendRequestForGoogleFitData(Context context) {
        DataMap dataMap = new DataMap();
        // Requests carry no payload; the receiver acts on the path.
        WearConnectionHelper.getInstance(true).sendMessageAsync(context, dataMap, "/fury_wear_request_google_fit");
    }

    public static void sendRequestForWeatherData(Context context) {
        DataMap dataMap = new DataMap();
        WearConnectionHelper.getInstance(true).sendMessageAsync(context, dataMap, "/fury_wear_request_weather");
    }

    public static void sendRequestToOpenSettingsInPhone(Context context) {
        WearConnectionHelper.getInstance(true).sendMessageAsync(context, new DataMap(), "/fury_wear_open_settings_on_phone");
    }

    public static void sendBatteryLevelRequest(Context context) {
        WearConnectionHelper.getInstance(true).sendMessageAsync(context, new DataMap(), "/fury_wear_phone_battery_data");
    }

    public static void sendRequestToOpenWearStore(final Context context) {

        // The node lookup and the remote launches run on a new thread, so the caller returns at
        // once and gets no result or error.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Set<Node> nodes = WearConnectionHelper.getInstance(false).getAllNodes(context);
                // A market URI built from this app's package name, so each device opens this app's
                // store listing.
                String playStoreAppUri = "market://details?id=" + context.getPackageName();
                // Check if there is a connected node
                if (nodes != null && !nodes.isEmpty()) {
                    // The intent is built only when at least one node is connected; a null or
                    // empty set ends the thread without doing anything.
                    Intent intent = new Intent(Intent.ACTION_VIEW)
                            .addCategory(Intent.CATEGORY_BROWSABLE)
                            .setData(Uri.parse(playStoreAppUri));

                    // Send the intent to all connected Android Wear nodes
                    for (Node node : nodes) {
                        // Passing null as the result receiver means the outcome of each remote
                        // start is not reported back.
                        RemoteIntent.startRemoteActivity(context.getApplicationContext(), intent, null, node.getId());
                    }
                }
            }
        }).start();
    }
}
