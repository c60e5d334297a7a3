/*
 * Wraps the app's default SharedPreferences with typed getters and setters, and keeps a ConfigData
 * snapshot there as one Gson JSON string under KEY_CONFIG_DATA. Every write goes through apply.
 * storeConfigData replaces the whole snapshot, and getConfigData parses it back, falling back to
 * null.
 */
package watch.richface.shared.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.constants.CommonConstants;

/**
 * Typed reads and writes on the default shared preferences, and the stored ConfigData snapshot.
 */
public final class PreferencesUtil {

    private PreferencesUtil() {
    }

    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * The overload is chosen by the static type of the default, so it must match the type the key
     * was saved with; SharedPreferences throws ClassCastException when a key holds another type.
     */
    public static boolean getPrefs(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    public static int getPrefs(Context context, String key, int defaultValue) {
        return getPreferences(context).getInt(key, defaultValue);
    }

    public static long getPrefs(Context context, String key, long defaultValue) {
        return getPreferences(context).getLong(key, defaultValue);
    }

    public static float getPrefs(Context context, String key, float defaultValue) {
        return getPreferences(context).getFloat(key, defaultValue);
    }

    public static String getPrefs(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background without
     * reporting failure, so a read right after it sees the new value.
     */
    public static void savePrefs(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void savePrefs(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static void savePrefs(Context context, String key, long value) {
        getPreferences(context).edit().putLong(key, value).apply();
    }

    public static void savePrefs(Context context, String key, float value) {
        getPreferences(context).edit().putFloat(key, value).apply();
    }

    public static void savePrefs(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * Returns null when no snapshot is stored or it can no longer be read.
     */
    public static ConfigData getConfigData(Context context) {
        // The null default tells a missing key apart from any stored string.
        String json = getPrefs(context, CommonConstants.KEY_CONFIG_DATA, (String) null);
        if (json == null) {
            return null;
        }
        try {
            // Gson matches JSON members to ConfigData fields by name and skips members that have
            // no matching field.
            return new Gson().fromJson(json, ConfigData.class);
        } catch (JsonSyntaxException e) {
            // Malformed JSON gives null, the same answer as having no snapshot, so callers deal
            // with a single case.
            return null;
        }
    }

    public static void storeConfigData(Context context, ConfigData configData) {
        // Gson writes the non-transient fields of ConfigData; a null argument is stored as the
        // JSON text null, which getConfigData reads back as null.
        savePrefs(context, CommonConstants.KEY_CONFIG_DATA, new Gson().toJson(configData));
    }
}
