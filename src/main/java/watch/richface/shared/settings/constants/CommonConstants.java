/*
 * Base for the settings constants classes. It holds shared message paths, action names and display
 * strings, plus a map from preference key to default value. Each subclass fills the map in
 * loadValues, which the constructor calls, and implements setConfigValue to copy one stored
 * preference into ConfigData. Subclasses read defaults through getDefaultValue when calling
 * PreferencesUtil.getPrefs.
 */
package watch.richface.shared.settings.constants;

import android.content.Context;
import android.util.ArrayMap;

public abstract class CommonConstants {

    public static final String KEY_CONFIG_DATA = "KEY_CONFIG_DATA";
    protected static final String ACTION = "ACTION_";
    protected static final String EXTRA = "EXTRA_";
    public static final String PATH = "/fury_wear";
    /**
     * Each path is PATH plus a suffix. For example, this one is "/fury_wear_start_watchface".
     */
    public static final String START_WATCH_FACE_PATH = PATH+"_start_watchface";
    public static final String STOP_WATCH_FACE_PATH = PATH+"_stop_watchface";
    public static final String REQUEST_GOOGLE_FIT_PATH = PATH+"_request_google_fit";
    public static final String WEATHER_DATA_PATH = PATH+"_weather_data";
    public static final String GOOGLE_FIT_DATA_PATH = PATH+"_google_fit_data";
    public static final String PHONE_BATTERY_PATH = PATH+"_phone_battery_data";
    public static final String REQUEST_WEATHER_PATH = PATH+"_request_weather";
    public static final String SETTINGS_DATA_PATH = PATH+"_settings_data";
    public static final String OPEN_SETTINGS_ON_PHONE_PATH = PATH+"_open_settings_on_phone";
    public static final String INTERACTIVE = "EXTRA_INTERACTIVE";
    public static final String ACTION_UPDATE_WEATHER = "ACTION_UPDATE_WEATHER";
    public static final String ACTION_UPDATE_GOOGLE_FIT = "ACTION_UPDATE_GOOGLE_FIT";
    public static final String FIT_DATA_FROM_PHONE = "FIT_DATA_FROM_PHONE";

    public static final String PREMIUM_SKU = "premium_fury_sku";
    public static final String KEY_BUY_PREMIUM = "BUY_PREMIUM";
    public static final String WEAR_2 = "wear2";


    public static final String AM = "AM";
    public static final String PM = "PM";
    public static final String DEGREE = "°";
    public static final String PERCENTAGE = "%";
    public static final String COLON = ":";
    /**
     * Holds a single space, not an empty string.
     */
    public static final String EMPTY = " ";
    public static final String ZERO = "0";
    public static final String DASH = "-";
    public static final String REGISTER_TOKEN = "token";
    public static final String STARTED = "started";
    public static final String STOPPED = "stopped";
    /**
     * The constructor replaces this initial map with the one passed in.
     */
    ArrayMap<String, Object> defaultValueMap = new ArrayMap<>();

    /**
     * loadValues runs here, before any subclass constructor body or instance field initializer. An
     * override that reads subclass instance fields would therefore see null or zero.
     */
    protected CommonConstants(ArrayMap<String, Object> defaultValueMap) {
        this.defaultValueMap = defaultValueMap;
        loadValues();
    }

    protected void putKeyValue(String key, Object value) {
        defaultValueMap.put(key, value);
    }

    public abstract void setConfigValue(Context context, String key);

    /**
     * The cast is unchecked, so a wrong T only fails where the caller uses the value. A key with
     * no default returns null, and unboxing that into an int or boolean throws
     * NullPointerException.
     */
    public <T> T getDefaultValue(String key) {
        if(defaultValueMap.containsKey(key)) {
            return (T)defaultValueMap.get(key);
        }
        return null;
    }

    /**
     * Returns the map itself, so changes made through it alter the defaults every later lookup
     * sees.
     */
    public ArrayMap<String, Object> getDefaultValueMap() {
        return defaultValueMap;
    }

    protected abstract void loadValues();
}
