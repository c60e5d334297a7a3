/*
 * Holds weather setting keys and defaults, and copies the stored weather choices into ConfigData.
 * loadValues registers defaults for provider, update interval, unit, location type and last update
 * time. setConfigValue reads the four string settings from preferences, with those defaults as
 * fallback, and stores the raw names in ConfigData. The getters read preferences directly instead
 * and convert the stored name into its enum, taking their defaults from the single lazily created
 * instance.
 */
package watch.richface.shared.settings.constants;

import android.content.Context;
import android.util.ArrayMap;

import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.WeatherLocation;
import watch.richface.shared.settings.enums.WeatherProviders;
import watch.richface.shared.settings.enums.WeatherUnit;
import watch.richface.shared.settings.enums.WeatherUpdateTime;

public class WeatherConstants extends CommonConstants {
    private static WeatherConstants instance;

    /**
     * Defaults are enum names as text, matching the string form kept in preferences and parsed by
     * the getByName methods in the getters.
     */
    public static final String DEFAULT_WEATHER_LOCATION = WeatherLocation.AUTOMATIC.toString();

    public static final String DEFAULT_WEATHER_PROVIDER = WeatherProviders.OPEN_WEATHER_MAP.toString();

    public static final String DEFAULT_VALUE_WEATHER_UPDATE_TIME = WeatherUpdateTime.HOUR_1.toString();

    public static final String DEFAULT_VALUE_WEATHER_UNIT = WeatherUnit.FAHRENHEIT.toString();

    //Keys
    public static final String KEY_SELECTED_CITY = "SELECTED_CITY";
    public static final String KEY_WEATHER_PROVIDER = "WEATHER_PROVIDER";
    public static final String KEY_WEATHER_UPDATE_TIME = "WEATHER_UPDATE_TIME";
    public static final String KEY_WEATHER_UNIT = "WEATHER_UNIT";
    public static final String KEY_WEATHER_LOCATION = "WEATHER_LOCATION";
    public static final String KEY_WEATHER_DATA = "WEATHER_DATA";
    public static final String KEY_LAST_WEATHER_UPDATE_TIME = "LAST_WEATHER_UPDATE_TIME";
    /**
     * KEY_SELECTED_CITY, KEY_WEATHER_DATA, KEY_LATITUDE and KEY_LONGITUDE get no default in
     * loadValues and have no case in setConfigValue.
     */
    public static final String KEY_LATITUDE = "LATITUDE";
    public static final String KEY_LONGITUDE = "LONGITUDE";

    protected WeatherConstants(ArrayMap<String, Object> dataSet) {
        super(dataSet);
    }

    @Override
    protected void loadValues() {
        putKeyValue(KEY_WEATHER_PROVIDER, DEFAULT_WEATHER_PROVIDER);
        putKeyValue(KEY_WEATHER_UPDATE_TIME, DEFAULT_VALUE_WEATHER_UPDATE_TIME);
        putKeyValue(KEY_WEATHER_UNIT, DEFAULT_VALUE_WEATHER_UNIT);
        putKeyValue(KEY_WEATHER_LOCATION, DEFAULT_WEATHER_LOCATION);
        // Registered as a Long with value -1; setConfigValue has no case for this key.
        putKeyValue(KEY_LAST_WEATHER_UPDATE_TIME, -1L);
    }

    /**
     * Only the four string-valued settings have cases. ConfigData receives their stored names, not
     * enums, and any other key leaves ConfigData unchanged.
     */
    @Override
    public void setConfigValue(Context context, String key) {
        // Fetched once before the switch and shared by whichever case matches.
        ConfigData configData = ConfigData.get();
        switch (key) {
            case WeatherConstants.KEY_WEATHER_PROVIDER:
                configData.weatherProvider = PreferencesUtil.getPrefs(context,
                        key, (String) getInstance().getDefaultValue(key));
                break;
            case WeatherConstants.KEY_WEATHER_UPDATE_TIME:
                configData.weatherUpdateTime = PreferencesUtil.getPrefs(context,
                        key, (String) getInstance().getDefaultValue(key));
                break;
            case WeatherConstants.KEY_WEATHER_UNIT:
                configData.weatherUnit = PreferencesUtil.getPrefs(context,
                        key, (String) getInstance().getDefaultValue(key));
                break;
            case WeatherConstants.KEY_WEATHER_LOCATION:
                configData.weatherLocationType = PreferencesUtil.getPrefs(context,
                        key, (String) getInstance().getDefaultValue(key));
                break;
        }
    }

    /**
     * The first call creates the instance with an empty ArrayMap, and every later call returns
     * that same object.
     */
    public static WeatherConstants getInstance() {
        if (instance == null) {
            instance = new WeatherConstants(new ArrayMap<String, Object>());
        }
        return instance;
    }

    public WeatherProviders getProvider(Context context) {
        return WeatherProviders.getProviderByName(PreferencesUtil.getPrefs(context,
                KEY_WEATHER_PROVIDER, (String) getInstance().getDefaultValue(KEY_WEATHER_PROVIDER)));
    }

    /**
     * Static, unlike the other getters, so it can be called without an instance; its default still
     * comes from getInstance().
     */
    public static WeatherLocation getLocationType(Context context) {
        return WeatherLocation.getLocationByName(PreferencesUtil.getPrefs(context,
                KEY_WEATHER_LOCATION, (String) getInstance()
                        .getDefaultValue(KEY_WEATHER_LOCATION)));
    }

    public WeatherUnit getUnit(Context context) {
        return WeatherUnit.getUnitByName(PreferencesUtil.getPrefs(context,
                KEY_WEATHER_UNIT, (String) getInstance().getDefaultValue(KEY_WEATHER_UNIT)));
    }

    public WeatherUpdateTime getUpdateTime(Context context) {
        return WeatherUpdateTime.getTimeByName(PreferencesUtil.getPrefs(context,
                KEY_WEATHER_UPDATE_TIME, (String) getInstance().
                        getDefaultValue(KEY_WEATHER_UPDATE_TIME)));
    }
}
