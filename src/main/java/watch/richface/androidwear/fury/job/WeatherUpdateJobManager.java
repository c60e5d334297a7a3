/*
 * Starts a weather refresh now, either as a one-time UpdateWeatherService run on the watch or as a
 * request sent to the phone through Sender. When isWear2 is true, the watch updates itself if the
 * phone lacks the Play Store or DeviceUtil.isConnect is true, and asks the phone otherwise. When
 * isWear2 is false, the phone is always asked.
 */
package watch.richface.androidwear.fury.job;

import android.content.Context;
import android.util.Log;

import watch.richface.androidwear.fury.util.WearDeviceUtil;
import watch.richface.shared.device.DeviceUtil;
import watch.richface.shared.util.Sender;
import watch.richface.shared.weather.service.UpdateWeatherService;

public class WeatherUpdateJobManager {
    public final static String TAG = "WeatherUpdateJobManager";

    private static void sendRequestUpdateWeatherAction(Context context) {
        Log.d(TAG, "Send weather request to the phone.");
        Sender.sendRequestForWeatherData(context);
    }

    public static void startJobNow(Context context) {
        updateWeatherData(context);
    }


    /**
     * Skips every device check and always runs the local one-time update.
     */
    public static void retrieveDataFromWearDevice() {
        UpdateWeatherService.startOneTime(false);
    }

    private static void updateWeatherData(Context context) {
        Log.d(TAG, "updateWeatherData: ");
        if (WearDeviceUtil.isWear2()) {
            if (!WearDeviceUtil.isPlayStoreOnPhone(context)) {
                Log.d(TAG, "Update weather for iphone users");
                UpdateWeatherService.startOneTime(false);
            } else if (DeviceUtil.isConnect(context)) {
                Log.d(TAG, "Network connected or no connected nodes. Start local weather update.");
                UpdateWeatherService.startOneTime(false);
            } else {
                sendRequestUpdateWeatherAction(context);
            }
        } else {
            sendRequestUpdateWeatherAction(context);
        }
    }

}
