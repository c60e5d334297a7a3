/*
 * Groups the fitness preference keys with their defaults: update interval, distance unit, phone
 * login flag and six activity goals. It also holds the message paths for fitness updates and
 * authentication. setConfigValue copies one stored value into the matching ConfigData field. The
 * static helpers turn the stored interval and unit names into their enums and read goal values.
 * Every read falls back to the default map filled in loadValues.
 */
package watch.richface.shared.settings.constants;

import android.content.Context;
import android.util.ArrayMap;

import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.DistanceUnit;
import watch.richface.shared.settings.enums.GoogleFitUpdateTime;

public class GoogleFitConstants extends CommonConstants {

    /**
     * Built from PATH, so this one is "/fury_wear_update_google_fit_on_phone".
     */
    public static final String GOOGLE_FIT_UPDATE_PATH = PATH+"_update_google_fit_on_phone";
    public static final String OPEN_GOOGLE_FIT_AUTHENTICATION_PATH = PATH+"_open_google_fit_on_phone";

    public static final String KEY_GOOGLE_UPDATE_TIME = "GOOGLE_UPDATE_TIME";
    /**
     * The default for KEY_GOOGLE_UPDATE_TIME is the MIN_30 entry's name.
     */
    public static final String DEFAULT_VALUE_WEATHER_UPDATE_TIME = GoogleFitUpdateTime.MIN_30.toString();

    public static final String KEY_DISTANCE_UNIT = "DISTANCE_UNIT";
    public static final String DEFAULT_VALUE_DISTANCE_UNIT = DistanceUnit.MILES.toString();

    /**
     * KEY_GOOGLE_LOGIN, GOALS_PREF, KEY_GOOGLE_FIT_DATA and ACCOUNT_EMAIL get no entry in the
     * default map, so getDefaultValue returns null for them.
     */
    public static final String KEY_GOOGLE_LOGIN = "KEY_GOOGLE_LOGIN";
    public static final String KEY_GOOGLE_FIT_LOGIN_ON_PHONE = "KEY_GOOGLE_FIT_LOGGED_IN_ON_PHONE";

    public static final String GOALS_PREF = "GOALS_PREF";

    public static final String KEY_GOALS_STEPS = "KEY_GOALS_STEPS";
    public static final int DEFAULT_VALUE_GOALS_STEPS = 6000;

    public static final String KEY_GOALS_WALKING = "KEY_GOALS_WALKING";
    public static final int DEFAULT_VALUE_GOALS_WALKING = 30;

    public static final String KEY_GOALS_RUNNING = "KEY_GOALS_RUNNING";
    public static final int DEFAULT_VALUE_GOALS_RUNNING = 30;

    public static final String KEY_GOALS_BIKING = "KEY_GOALS_BIKING";
    public static final int DEFAULT_VALUE_GOALS_BIKING = 30;

    public static final String KEY_GOALS_DISTANCE = "KEY_GOALS_DISTANCE";
    /**
     * Stored goals win over this default. ConfigData's own initial distance goal of 2 only lasts
     * until setConfigValue runs for this key.
     */
    public static final int DEFAULT_VALUE_GOALS_DISTANCE = 10;

    public static final String KEY_GOALS_CALORIES = "KEY_GOALS_CALORIES";
    public static final int DEFAULT_VALUE_GOALS_CALORIES = 2000;

    public static final String KEY_GOOGLE_FIT_DATA = "GOOGLE_FIT_DATA";

    public static final String ACCOUNT_EMAIL = "ACCOUNT_EMAIL";

    private static GoogleFitConstants instance;

    protected GoogleFitConstants(ArrayMap<String, Object> defaultValueMap) {
        super(defaultValueMap);
    }

    @Override
    protected void loadValues() {
        putKeyValue(KEY_GOOGLE_UPDATE_TIME, DEFAULT_VALUE_WEATHER_UPDATE_TIME);
        putKeyValue(KEY_DISTANCE_UNIT, DEFAULT_VALUE_DISTANCE_UNIT);
        // Stored as a boxed Boolean so the KEY_GOOGLE_FIT_LOGIN_ON_PHONE case can read it with the
        // Boolean type argument.
        putKeyValue(KEY_GOOGLE_FIT_LOGIN_ON_PHONE, false);
        putKeyValue(KEY_GOALS_STEPS, DEFAULT_VALUE_GOALS_STEPS);
        putKeyValue(KEY_GOALS_WALKING, DEFAULT_VALUE_GOALS_WALKING);
        putKeyValue(KEY_GOALS_RUNNING, DEFAULT_VALUE_GOALS_RUNNING);
        putKeyValue(KEY_GOALS_BIKING, DEFAULT_VALUE_GOALS_BIKING);
        putKeyValue(KEY_GOALS_DISTANCE, DEFAULT_VALUE_GOALS_DISTANCE);
        putKeyValue(KEY_GOALS_CALORIES, DEFAULT_VALUE_GOALS_CALORIES);
    }

    @Override
    public void setConfigValue(Context context, String key) {
        ConfigData configData = ConfigData.get();
        switch (key) {
            case KEY_GOOGLE_UPDATE_TIME:
                configData.googleFitUpdateTime = PreferencesUtil.getPrefs(context, key, getInstance().<String>getDefaultValue(key));
                break;
            case KEY_DISTANCE_UNIT:
                configData.distanceUnit = PreferencesUtil.getPrefs(context, key, getInstance().<String>getDefaultValue(key));
                break;
            case KEY_GOALS_STEPS:
                configData.goalSteps = PreferencesUtil.getPrefs(context, key, getInstance().<Integer>getDefaultValue(key));
                break;
            case KEY_GOALS_WALKING:
                configData.goalWalking = PreferencesUtil.getPrefs(context, key, getInstance().<Integer>getDefaultValue(key));
                break;
            case KEY_GOALS_RUNNING:
                configData.goalRunning = PreferencesUtil.getPrefs(context, key, getInstance().<Integer>getDefaultValue(key));
                break;
            case KEY_GOALS_BIKING:
                configData.goalBiking = PreferencesUtil.getPrefs(context, key, getInstance().<Integer>getDefaultValue(key));
                break;
            case KEY_GOALS_DISTANCE:
                configData.goalDistance = PreferencesUtil.getPrefs(context, key, getInstance().<Integer>getDefaultValue(key));
                break;
            case KEY_GOALS_CALORIES:
                configData.goalCalories = PreferencesUtil.getPrefs(context, key, getInstance().<Integer>getDefaultValue(key));
                break;
            case KEY_GOOGLE_FIT_LOGIN_ON_PHONE:
                // The Boolean default unboxes into the primitive field, which works because
                // loadValues stores false for this key.
                configData.loggedFromPhone = PreferencesUtil.getPrefs(context, key, getInstance().<Boolean>getDefaultValue(key));
                break;
        }
    }

    /**
     * Built on the first call. loadValues runs during construction, so the defaults are present
     * before any lookup.
     */
    public static GoogleFitConstants getInstance() {
        if (instance == null) {
            instance = new GoogleFitConstants(new ArrayMap<String, Object>());
        }
        return instance;
    }

    /**
     * Reads the stored interval name, falling back to MIN_30's name, and converts it with
     * getTimeByName.
     */
    public static GoogleFitUpdateTime getGoogleUpdateTime(Context context) {
        return GoogleFitUpdateTime.getTimeByName(PreferencesUtil.getPrefs(context, KEY_GOOGLE_UPDATE_TIME,
                getInstance().<String>getDefaultValue(KEY_GOOGLE_UPDATE_TIME)));
    }

    /**
     * Reads the stored unit name, MILES by default, and converts it with getUnitByName.
     */
    public static DistanceUnit getDistanceUnit(Context context) {
        return DistanceUnit.getUnitByName(PreferencesUtil.getPrefs(context, KEY_DISTANCE_UNIT,
                getInstance().<String>getDefaultValue(KEY_DISTANCE_UNIT)));
    }

    /**
     * Intended for the six goal keys. For example, KEY_GOALS_STEPS with nothing stored returns
     * 6000. A key without an int default makes the fallback null, which fails on unboxing.
     */
    public static int getGoals(Context context, String key) {
        return  PreferencesUtil.getPrefs(context, key,
                getInstance().<Integer>getDefaultValue(key));
    }
}
