/*
 * Moves settings between the preferences, the ConfigData singleton and the paired device. A
 * DataMap from the other side is saved one key at a time, and then the constants class that knows
 * each key copies it into ConfigData. Fitness and weather data arrive instead as JSON strings,
 * which Gson turns into ConfigData fields. On the phone, the reset and the full send both walk the
 * default maps of the five constants classes and skip STATE_KEYS.
 */
package watch.richface.shared.settings;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.wearable.DataMap;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import watch.richface.shared.fit.ActivitiesData;
import watch.richface.shared.fit.DailyFitnessDataSummary;
import watch.richface.shared.fit.FitnessDataSummary;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.preference.TypeUtil;
import watch.richface.shared.settings.constants.ColorConstants;
import watch.richface.shared.settings.constants.CommonConstants;
import watch.richface.shared.settings.constants.ComplicationConstants;
import watch.richface.shared.settings.constants.GoogleFitConstants;
import watch.richface.shared.settings.constants.WatchConstants;
import watch.richface.shared.settings.constants.WeatherConstants;
import watch.richface.shared.util.Sender;
import watch.richface.shared.weather.model.CurrentWeatherData;

/**
 * Moves settings between the preferences, ConfigData and the paired device, through the
 * constants classes that know each key.
 */
public final class ConstantsDataUtil {

    private static final String TAG = "ConstantsDataUtil";
    /**
     * The reset and the full send both skip these keys, so neither of them overwrites a purchase,
     * a sign-in or a live reading with a default or stale value.
     */
    private static final List<String> STATE_KEYS = Arrays.asList(CommonConstants.KEY_BUY_PREMIUM,
            GoogleFitConstants.KEY_GOOGLE_FIT_LOGIN_ON_PHONE, WeatherConstants.KEY_LAST_WEATHER_UPDATE_TIME,
            WatchConstants.KEY_PHONE_BATTERY_LEVEL, WatchConstants.KEY_HEART_RATE_START);

    private ConstantsDataUtil() {
    }

    private static List<CommonConstants> getAllConstants() {
        return Arrays.asList(WatchConstants.getInstance(), ColorConstants.getInstance(),
                ComplicationConstants.getInstance(), GoogleFitConstants.getInstance(),
                WeatherConstants.getInstance());
    }

    /**
     * Copies every key of every constants class from the preferences into ConfigData.
     */
    public static void refreshConfigData(Context context) {
        for (CommonConstants constants : getAllConstants()) {
            for (String key : constants.getDefaultValueMap().keySet()) {
                constants.setConfigValue(context, key);
            }
        }
    }

    /**
     * The constants class whose defaults hold the key sets its ConfigData field.
     */
    public static void setConstantsValue(Context context, String key) {
        for (CommonConstants constants : getAllConstants()) {
            // The loop does not stop at the first match, so a key in two default maps sets both
            // fields. A key in no map is still saved to the preferences by the caller, but it
            // changes nothing in ConfigData.
            if (constants.getDefaultValueMap().containsKey(key)) {
                constants.setConfigValue(context, key);
            }
        }
    }

    /**
     * Saves settings that arrive from the paired device and applies them to ConfigData.
     */
    public static void saveAllDataToPreference(Context context, DataMap dataMap) {
        for (String key : dataMap.keySet()) {
            // The value must be saved first, because setConfigValue copies the key from the
            // preferences into ConfigData. In the other order, ConfigData would take the old
            // value.
            saveValue(context, key, dataMap.get(key));
            setConstantsValue(context, key);
        }
    }

    public static void setConstantsValueFromDataMap(Context context, DataMap dataMap) {
        saveAllDataToPreference(context, dataMap);
    }

    private static void saveValue(Context context, String key, Object value) {
        // Doubles, nulls and any other type are not written, and the key keeps its stored value.
        // The same holds in restoreDataOnPhone for such defaults.
        if (value instanceof Boolean) {
            PreferencesUtil.savePrefs(context, key, (boolean) value);
        } else if (value instanceof Integer) {
            PreferencesUtil.savePrefs(context, key, (int) value);
        } else if (value instanceof Long) {
            PreferencesUtil.savePrefs(context, key, (long) value);
        } else if (value instanceof Float) {
            PreferencesUtil.savePrefs(context, key, (float) value);
        } else if (value instanceof String) {
            PreferencesUtil.savePrefs(context, key, (String) value);
        }
    }

    /**
     * Fitness data from the phone: the summary as JSON under GOOGLE_FIT_DATA. Today's figures are
     * those of the last daily summary.
     */
    public static void setFitData(DataMap dataMap) {
        FitnessDataSummary summary = fromJson(dataMap.getString(GoogleFitConstants.KEY_GOOGLE_FIT_DATA),
                FitnessDataSummary.class);
        // A missing key gives a null string, so fromJson yields null and ConfigData is left
        // unchanged.
        if (summary != null) {
            setFitData(summary);
        }
    }

    public static void setFitData(FitnessDataSummary summary) {
        ConfigData configData = ConfigData.get();
        configData.fitnessDataSummary = summary;
        // The summary is stored before this check, so with no days the current figures keep their
        // earlier values.
        List<DailyFitnessDataSummary> days = summary.getDataSummaries();
        if (days == null || days.isEmpty()) {
            return;
        }
        DailyFitnessDataSummary today = days.get(days.size() - 1);
        configData.currentSteps = today.getSteps() != null ? today.getSteps().getStepsCount() : 0;
        configData.currentDistance = today.getDistance() != null ? today.getDistance().getDistance() : 0;
        configData.currentCalories = today.getCalories() != null ? today.getCalories().getCalories() : 0;
        // These are zeroed so that an activity absent today does not keep an earlier value. Each
        // duration is the float value truncated to a long.
        configData.currentWalkingDuration = 0;
        configData.currentRunningDuration = 0;
        configData.currentBikingDuration = 0;
        configData.currentDuration = 0;
        // Every activity adds to currentDuration, but only the three named types set their own
        // fields, and a repeated type keeps its last value. For example, walking 600000, running
        // 300000 and an unnamed type 100000 give walking 600000, running 300000, biking 0 and a
        // total of 1000000.
        for (ActivitiesData activity : today.getActivities()) {
            long duration = (long) activity.getValue();
            configData.currentDuration += duration;
            switch (activity.getType()) {
                case "walking":
                    configData.currentWalkingDuration = duration;
                    break;
                case "running":
                    configData.currentRunningDuration = duration;
                    break;
                case "biking":
                    configData.currentBikingDuration = duration;
                    break;
            }
        }
    }

    /**
     * Weather data from the phone: CurrentWeatherData as JSON under WEATHER_DATA.
     */
    public static void setWeatherData(DataMap dataMap) {
        CurrentWeatherData weatherData = fromJson(dataMap.getString(WeatherConstants.KEY_WEATHER_DATA),
                CurrentWeatherData.class);
        if (weatherData != null) {
            // Unreadable or missing weather leaves the previous data in place.
            ConfigData.get().currentWeatherData = weatherData;
        }
    }

    private static <T> T fromJson(String json, Class<T> type) {
        // A missing key is treated the same as unreadable JSON: the caller gets null and changes
        // nothing.
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, type);
        } catch (JsonSyntaxException e) {
            Log.e(TAG, "unreadable " + type.getSimpleName() + ": " + e);
            return null;
        }
    }

    /**
     * Puts every setting back to its default on the phone; the keys that record state (the
     * purchase, the Fit sign-in, the last weather update, the phone's battery, heart-rate start)
     * keep their values.
     */
    public static void restoreDataOnPhone(Context context) {
        for (CommonConstants constants : getAllConstants()) {
            for (Map.Entry<String, Object> entry : constants.getDefaultValueMap().entrySet()) {
                if (!STATE_KEYS.contains(entry.getKey())) {
                    saveValue(context, entry.getKey(), entry.getValue());
                }
            }
        }
    }

    /**
     * Sends the phone's value of every setting, not of the state keys, to the watch in one DataMap.
     */
    public static void sendAllPreferencesDataToWatch(Context context) {
        Map<String, ?> prefs = PreferenceManager.getDefaultSharedPreferences(context).getAll();
        DataMap dataMap = new DataMap();
        for (CommonConstants constants : getAllConstants()) {
            for (Map.Entry<String, Object> entry : constants.getDefaultValueMap().entrySet()) {
                if (!STATE_KEYS.contains(entry.getKey())) {
                    // A key never stored on the phone is sent with its default, so the watch
                    // receives every non-state key. TypeUtil drops null values and types a DataMap
                    // cannot hold.
                    Object value = prefs.containsKey(entry.getKey()) ? prefs.get(entry.getKey()) : entry.getValue();
                    TypeUtil.saveObject(dataMap, entry.getKey(), value);
                }
            }
        }
        // All the settings go in a single DataMap, so the watch gets them together rather than key
        // by key.
        Sender.sendDataMap(context, dataMap);
    }
}
