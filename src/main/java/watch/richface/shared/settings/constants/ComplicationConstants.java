/*
 * Keeps the complication type chosen for each of the four watch-face positions, stored under
 * position keys "0" to "3". Defaults are the names of ComplicationType entries: DATE at top,
 * WEATHER at right, WATCH_BATTERY at bottom, PHONE_BATTERY at left. setConfigValue copies a stored
 * name into the matching ConfigData field. getComplicationType resolves a stored name back to its
 * enum.
 */
package watch.richface.shared.settings.constants;

import android.content.Context;
import android.util.ArrayMap;

import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationType;

public class ComplicationConstants extends CommonConstants {
    /**
     * These position keys are used as preference keys and as keys in the default map.
     */
    public static final String KEY_TOP_COMPLICATION = "0";
    public static final String KEY_RIGHT_COMPLICATION = "1";
    public static final String KEY_BOTTOM_COMPLICATION = "2";
    public static final String KEY_LEFT_COMPLICATION = "3";
    public static final String PREFIX_PLACEHOLDER = "placeHolder_";
    public static final String EXTRA_COMPLICATION_POSITION_ID = EXTRA+"COMPLICATION_POSITION_ID";
    public static final String EXTRA_COMPLICATION_POSITION_PREF = EXTRA+"COMPLICATION_POSITION_PREF";
    public static final String EXTRA_COMPLICATION_SUPPORTED_TYPES = EXTRA+"COMPLICATION_SUPPORTED_TYPES";
    public static final String KEY_COMPLICATION_PROVIDER_NAME = EXTRA+"COMPLICATION_PROVIDER_NAME_";

    /**
     * Defaults are stored as the enum's toString text, which getComplicationByName must be able to
     * resolve back.
     */
    public static final String KEY_DEFAULT_VALUE_TOP_COMPLICATION = ComplicationType.DATE.toString();
    public static final String KEY_DEFAULT_VALUE_RIGHT_COMPLICATION = ComplicationType.WEATHER.toString();
    public static final String KEY_DEFAULT_VALUE_BOTTOM_COMPLICATION = ComplicationType.WATCH_BATTERY.toString();
    public static final String KEY_DEFAULT_VALUE_LEFT_COMPLICATION = ComplicationType.PHONE_BATTERY.toString();


    private static ComplicationConstants instance;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private ComplicationConstants(ArrayMap<String, Object> defaultValueMap) {
        super(defaultValueMap);
    }

    @Override
    protected void loadValues() {
        putKeyValue(KEY_TOP_COMPLICATION, KEY_DEFAULT_VALUE_TOP_COMPLICATION);
        putKeyValue(KEY_RIGHT_COMPLICATION, KEY_DEFAULT_VALUE_RIGHT_COMPLICATION);
        putKeyValue(KEY_BOTTOM_COMPLICATION, KEY_DEFAULT_VALUE_BOTTOM_COMPLICATION);
        putKeyValue(KEY_LEFT_COMPLICATION, KEY_DEFAULT_VALUE_LEFT_COMPLICATION);
    }

    @Override
    public void setConfigValue(Context context, String key) {
        ConfigData configData = ConfigData.get();
        switch (key) {
            case KEY_TOP_COMPLICATION:
                configData.topComplication = PreferencesUtil.getPrefs(context, key, this.<String>getDefaultValue(key));
                break;
            case KEY_RIGHT_COMPLICATION:
                configData.rightComplication = PreferencesUtil.getPrefs(context, key, this.<String>getDefaultValue(key));
                break;
            case KEY_BOTTOM_COMPLICATION:
                configData.bottomComplication = PreferencesUtil.getPrefs(context, key, this.<String>getDefaultValue(key));
                break;
            case KEY_LEFT_COMPLICATION:
                configData.leftComplication = PreferencesUtil.getPrefs(context, key, this.<String>getDefaultValue(key));
                break;
        }
    }

    /**
     * Returns the stored name, or the position's default when nothing is stored. A key outside "0"
     * to "3" has no default, so the fallback is null.
     */
    public String getComplicationTypeName(Context context, String key) {
        return PreferencesUtil.getPrefs(context, key, this.<String>getDefaultValue(key));
    }

    /**
     * For example, key "1" with nothing stored gives WEATHER's name, which getComplicationByName
     * resolves back to the enum.
     */
    public ComplicationType getComplicationType(Context context, String key) {
        return ComplicationType.getComplicationByName(getComplicationTypeName(context, key));
    }

    /**
     * Built on the first call, when loadValues fills the four position defaults.
     */
    public static ComplicationConstants getInstance() {
        if (instance == null) {
            instance = new ComplicationConstants(new ArrayMap<String, Object>());
        }
        return instance;
    }
}
