package watch.richface.shared.util;

import android.util.Log;

import java.util.concurrent.TimeUnit;

import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.GoogleFitUpdateTime;
import watch.richface.shared.settings.enums.WeatherUpdateTime;

/**
 * Regulate if request for weather/google fit/battery level should be performed or delayed.
 */
public final class JobTrigger {

    private static final String TAG = "JobTrigger";
    /**
     * Retry interval used while a weather request is still unconfirmed: 20 minutes is 1,200,000
     * ms.
     */
    private static final long UPDATE_WEATHER_DELAY = TimeUnit.MINUTES.toMillis(20);
    private static final long UPDATE_BATTERY_DELAY = TimeUnit.MINUTES.toMillis(5);
    /**
     * After the first request, up to three retries are sent; the fourth retry ends the cycle and
     * resets the count.
     */
    private static final int MAX_DELAY_COUNT_REQUESTS = 3;
    private long lastGoogleFitRequestTime;
    private long lastWeatherRequestTime;
    private long lastBatteryRequestTime;
    private WeatherUpdateTime lastWeatherUpdateTime;
    private GoogleFitUpdateTime lastGoogleFitUpdate;
    /**
     * Zero means no weather request is pending; any positive value counts requests sent since the
     * last confirmation.
     */
    private int delayCountRequests = 0;
    /**
     * Created eagerly, but get() recreates it after onDestroy() has set it to null.
     */
    private static JobTrigger instance = new JobTrigger();

    private JobTrigger() {
    }

    /**
     * Zeroing the request times makes the next weather and Google Fit checks fire at once. Battery
     * time is left as it is.
     */
    public void init() {
        lastWeatherRequestTime = 0;
        lastGoogleFitRequestTime = 0;
        delayCountRequests = 0;
    }

    /**
     * While a weather request is pending, it is repeated every 20 minutes until the data is
     * confirmed or the maximum count of repeated requests is exceeded.
     *
     * @return true if request for weather data should be triggered
     */
    public boolean shouldTriggerWeatherRequest() {
        // check if weather update time setting is changed
        if (lastWeatherUpdateTime == null ||
                !lastWeatherUpdateTime.name().equals(ConfigData.get().weatherUpdateTime)) {
            // Reloaded only when the stored setting name differs, so an unchanged setting costs no
            // lookup.
            lastWeatherUpdateTime = WeatherUpdateTime.getTimeByName(ConfigData.get().weatherUpdateTime);
        }

        boolean triggerWeatherRequest = false;
        if (delayCountRequests > 0) {
            // Retry branch: the configured update time is ignored and the fixed 20-minute delay
            // applies.
            triggerWeatherRequest = System.currentTimeMillis() - lastWeatherRequestTime > UPDATE_WEATHER_DELAY;
            if (triggerWeatherRequest) {
                lastWeatherRequestTime = System.currentTimeMillis();
                delayCountRequests++;
                // Count goes 1 to 2, 3, 4 across retries; at 4 the pending state is cleared, so
                // the next request waits for the full configured interval.
                if (delayCountRequests > MAX_DELAY_COUNT_REQUESTS) {
                    setLastWeatherUpdateTimeNow();
                }
                Log.d(TAG, "next REQUEST for trigger for weather data: " + UPDATE_WEATHER_DELAY
                        + ", " + " request count is: " + delayCountRequests);
            }
        } else {
            // Normal branch: with getTime() of 3600 seconds, a request fires once more than
            // 3,600,000 ms have passed since the last one.
            triggerWeatherRequest = System.currentTimeMillis() - lastWeatherRequestTime >
                    TimeUnit.SECONDS.toMillis(lastWeatherUpdateTime.getTime());
            if (triggerWeatherRequest) {
                // Marks a request as pending so later calls use the 20-minute retry path until
                // setLastWeatherUpdateTimeNow() is called.
                delayCountRequests++;
                lastWeatherRequestTime = System.currentTimeMillis();
                Log.d(TAG, "next trigger for weather data: " + ConfigData.get().weatherUpdateTime);
            }
        }

        return triggerWeatherRequest;
    }

    /**
     * @return true if request for google fit data should be triggered
     */
    public boolean shouldTriggerGoogleFitRequest() {
        // check if google fit update time setting is changed
        if (lastGoogleFitUpdate == null ||
                !lastGoogleFitUpdate.name().equals(ConfigData.get().googleFitUpdateTime)) {
            lastGoogleFitUpdate = GoogleFitUpdateTime.getTimeByName(ConfigData.get().googleFitUpdateTime);
        }

        // Google Fit has no retry logic; it fires once per configured interval whether or not data
        // arrives.
        boolean isGoogleFitTimeOccurred = System.currentTimeMillis() - lastGoogleFitRequestTime >
                TimeUnit.SECONDS.toMillis(lastGoogleFitUpdate.getTime());
        if (isGoogleFitTimeOccurred) {
            lastGoogleFitRequestTime = System.currentTimeMillis();
            Log.d(TAG, "next trigger for google fit: " + ConfigData.get().googleFitUpdateTime);
        }
        return isGoogleFitTimeOccurred;
    }

    public boolean shouldTriggerBatteryRequest() {
        // Fires when more than 5 minutes (300,000 ms) have passed since the last battery request.
        boolean shouldUpdateBattery = System.currentTimeMillis() - lastBatteryRequestTime > UPDATE_BATTERY_DELAY;
        if (shouldUpdateBattery) {
            lastBatteryRequestTime = System.currentTimeMillis();
            Log.d(TAG, "next trigger for battery level: " + TimeUnit.MILLISECONDS.toMinutes(UPDATE_BATTERY_DELAY));
        }
        return shouldUpdateBattery;
    }

    /**
     * Update google fit request time
     */
    public void setLastGoogleFitUpdateTimeNow() {
        lastGoogleFitRequestTime = System.currentTimeMillis();
    }

    /**
     * Update weather request time and reset the count of repeated requests
     */
    public void setLastWeatherUpdateTimeNow() {
        Log.d(TAG, "setLastWeatherUpdateTimeNow:");

        lastWeatherRequestTime = System.currentTimeMillis();
        delayCountRequests = 0;
    }

    /**
     * Update battery status request time
     */
    public void setLastBatteryUpdateTimeNow() {
        lastBatteryRequestTime = System.currentTimeMillis();
    }

    /**
     * Not synchronized; the fields are plain and unguarded, so calls are expected from one thread.
     */
    public static JobTrigger get() {
        if (instance == null) {
            instance = new JobTrigger();
        }
        return instance;
    }

    /**
     * Destroy instance
     */
    public void onDestroy() {
        // Only the static reference is dropped; the next get() builds a fresh instance with all
        // times at zero.
        instance = null;
    }
}
