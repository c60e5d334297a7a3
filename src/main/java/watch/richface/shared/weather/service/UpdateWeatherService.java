package watch.richface.shared.weather.service;

import android.content.Context;
import android.location.Location;
import android.support.annotation.NonNull;
import android.util.Log;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import watch.richface.shared.event.OnWeatherChangeEvent;
import watch.richface.shared.location.LocationUtil;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.constants.WeatherConstants;
import watch.richface.shared.settings.enums.WeatherUpdateTime;
import watch.richface.shared.util.JobTrigger;
import watch.richface.shared.util.Sender;
import watch.richface.shared.weather.WeatherUtil;
import watch.richface.shared.weather.model.CurrentWeatherData;

/**
 * Updates the weather on the phone and on the watch.
 */
public class UpdateWeatherService extends Worker {
    private static final String TAG = "UpdatePhoneWeatherSrv";
    @NonNull
    private final Context context;

    /**
     * The context is kept because doWork needs it for location, preferences and sending.
     */
    public UpdateWeatherService(@NonNull Context context,
                                @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    @NonNull
    @Override
    public Result doWork() {
        Log.d(TAG, "onStartCommand: ");
        final Context context = this.context;
        final Location location = LocationUtil.retrieveLocation(context);

        // Key must match the one written in startOneTime. Periodic requests carry no input data,
        // so they read false here and take the watch-side branch below.
        boolean fitDataFromPhone = getInputData()
                .getBoolean("FIT_DATA_FROM_PHONE", false);

        try {
            final CurrentWeatherData weatherData = WeatherUtil.getWeather(context, location);
            if (weatherData != null) {
                // Saved before branching so that both the phone path and the watch path record
                // when weather last arrived.
                PreferencesUtil.savePrefs(context, "LAST_WEATHER_UPDATE_TIME", System.currentTimeMillis());
                if (fitDataFromPhone) {
                    // Send weather to Wear
                    Sender.sendWeatherDataToWear(context, WeatherUtil.getConvertedCurrentWeatherDataAsJson(weatherData));
                    // Post onWeatherChangeEvent to update front-end
                    EventBus.getDefault().post(new OnWeatherChangeEvent());
                } else {
                    // Save initial config data for weather
                    ConfigData.get().currentWeatherData = weatherData;
                    // Send data to update the front-end
                    Sender.sendData(context, "LAST_WEATHER_UPDATE_TIME", System.currentTimeMillis());
                    // Set last weather update time to enable weather update job
                    JobTrigger.get().setLastWeatherUpdateTimeNow();
                    // Stored as epoch milliseconds, the same as the update time saved above.
                    PreferencesUtil.savePrefs(context, "INVALIDATE_ONLY_WEAR", new Date().getTime());
                }
                return Result.success();
            } else {
                // A null result records no update time and asks WorkManager to run this work again
                // later with backoff.
                return Result.retry();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any exception ends this run without a retry. A periodic request still runs again at
            // its next interval.
            return Result.failure();
        }
    }

    /**
     * Starts the service only once
     *
     * @param fitDataFromPhone boolean that specifies if current watchface should fetch
     *                         weather from the phone to update its weather info
     */
    public static void startOneTime(boolean fitDataFromPhone) {
        Data inputData = new Data.Builder()
                .putBoolean("FIT_DATA_FROM_PHONE", fitDataFromPhone)
                .build();

        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        OneTimeWorkRequest oneTimeWorkRequest = new OneTimeWorkRequest.Builder(UpdateWeatherService.class)
                .addTag(TAG)
                .setInputData(inputData)
                .setConstraints(constraints)
                .build();

        // REPLACE cancels any pending or running work under the same unique name, so repeated
        // calls leave only the latest request queued; the periodic work has a name of its own.
        WorkManager.getInstance()
                .enqueueUniqueWork(TAG, ExistingWorkPolicy.REPLACE, oneTimeWorkRequest);
    }

    /**
     * Starts the service periodically with the period chosen in the settings
     *
     * @param context application context
     */
    public static void startPeriodic(Context context) {
        WeatherUpdateTime selectedWeatherUpdateTime = WeatherConstants.getInstance().getUpdateTime(context);

        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        // getTime() is read as seconds. WorkManager raises any period below its 15-minute minimum
        // to that minimum, so shorter settings run every 15 minutes.
        PeriodicWorkRequest periodicWorkRequest = new PeriodicWorkRequest
                .Builder(UpdateWeatherService.class,
                selectedWeatherUpdateTime.getTime(), TimeUnit.SECONDS)
                .addTag(TAG)
                .setConstraints(constraints)
                .build();
        // REPLACE restarts the schedule, so calling this after a settings change applies the new
        // period.
        WorkManager.getInstance()
                .enqueueUniquePeriodicWork(TAG + "Periodic", ExistingPeriodicWorkPolicy.REPLACE, periodicWorkRequest);
    }
}
