/*
 * Holds the watch-face setting keys and their defaults, and copies stored preference values into
 * the shared ConfigData object. loadValues pairs each key with its default through putKeyValue.
 * setConfigValue later reads a key's stored value with PreferencesUtil.getPrefs, falling back to
 * that registered default, and writes the result to the matching ConfigData field. The single
 * instance is created lazily by getInstance, and every reader takes its defaults from that
 * instance. Enum-valued settings are stored as enum name strings and turned back into enums when
 * read.
 */
package watch.richface.shared.settings.constants;

import android.content.Context;
import android.util.ArrayMap;

import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.BgHoverTypes;
import watch.richface.shared.settings.enums.ScreenTime;

public class WatchConstants extends CommonConstants {
    /**
     * Set only by getInstance on its first call and then reused; nothing in this class ever clears
     * it.
     */
    private static WatchConstants instance;

    public static final String FIRST_USE = "FIRST_USE";
    public static final String INVALIDATE_ONLY_WEAR = "INVALIDATE_ONLY_WEAR";
    public static final String UPDATE_COMPONENTS = "UPDATE_COMPONENTS";

    public static final String FIND_MY_PHONE_CAPABILITY = "find_my_phone";
    public static final String FIND_MY_WEAR_CAPABILITY = "find_my_wear";

    public static final String PRIMARY_FONT = "fonts/ubuntu_regular.ttf";
    public static final String SECONDARY_FONT = "fonts/ubuntu_bold.ttf";

    public static final String VIEW_COLOR_TYPE = "VIEW_COLOR_TYPE";
    public static final String BG_COLOR_TYPE = "BG_COLOR_TYPE";
    public static final String TEXT_COLOR_TYPE = "TEXT_COLOR_TYPE";


    public static final boolean DEFAULT_VALUE_FULL_AMBIENT = true;
    public static final boolean DEFAULT_VALUE_COLOR_ON_TAP = true;
    public static final boolean DEFAULT_VALUE_24_DIGITAL_CLOCK = false;
    public static final boolean DEFAULT_LEADING_ZERO = false;
    public static final boolean DEFAULT_VALUE_USE_ANIMATION = true;
    public static final boolean DEFAULT_VALUE_SHOW_TAP_INDICATOR = true;
    public static final boolean DEFAULT_VALUE_TRANSLUCENT_CARD = false;
    public static final boolean DEFAULT_VALUE_SMALL_CARDS = false;
    public static final boolean DEFAULT_VALUE_VIBRATE_HOUR = true;
    public static final boolean DEFAULT_VALUE_SECONDS_SMOOTH = false;


    public static final String KEY_SECONDS_SMOOTH = "SECONDS_SMOOTH";
    public static final String KEY_FULL_AMBIENT = "FULL_AMBIENT";
    public static final String KEY_COLOR_ON_TAP = "COLOR_ON_TAP";
    public static final String KEY_24_DIGITAL_CLOCK = "24_DIGITAL_CLOCK";
    public static final String KEY_LEADING_ZERO = "LEADING_ZERO";
    public static final String KEY_USE_ANIMATION = "USE_ANIMATION";
    public static final String KEY_SHOW_TAP_INDICATOR = "SHOW_TAP_INDICATOR";
    public static final String KEY_VIBRATE_HOUR = "VIBRATE_HOUR";
    public static final String KEY_SCREEN_TIME = "SCREEN_TIME";
    public static final String KEY_TRANSLUCENT_CARD = "TRANSLUCENT_CARD";
    public static final String KEY_SMALL_CARDS = "SMALL_CARDS";
    /**
     * The preference is looked up under the string BG_HOVER_NUMBER, which differs from the
     * constant's name; the string is what getPrefs uses.
     */
    public static final String KEY_BG_HOVER_TYPE = "BG_HOVER_NUMBER";
    public static final String KEY_PHONE_BATTERY_LEVEL = "KEY_PHONE_BATTERY_LEVEL";
    /**
     * setConfigValue unboxes this default with an (int) cast, so it has to reach the default map
     * as an Integer for that cast to succeed.
     */
    private static final int DEFAULT_KEY_PHONE_BATTERY_LEVEL = 0;
    public static final String KEY_SHOW_HANDS = "KEY_SHOW_HANDS";
    public static final boolean DEFAULT_SHOW_HANDS = true;
    public static final String KEY_INTERACTIVE = "KEY_INTERACTIVE";
    public static final String KEY_AMBIENT = "KEY_AMBIENT";
    public static final String KEY_HEART_RATE_START = "HEART_RATE_START";
    public static final boolean DEFAULT_VALUE_HEART_RATE_START = false;






    /**
     * Kept as the enum's toString text so that it has the same string form that getHoverType and
     * setConfigValue read back from preferences.
     */
    private static final String DEFAULT_VALUE_BG_HOVER_NUMBER = BgHoverTypes.BG_ARAB_NUMBER.toString();


    /**
     * Stored as text; getScreenTimeByName turns the stored or default name back into a ScreenTime.
     */
    public static final String DEFAULT_SCREEN_TIME = ScreenTime.DEFAULT.toString();

    protected WatchConstants(ArrayMap<String, Object> dataSet) {
        super(dataSet);
    }

    /**
     * Registers one default per key. Each boxed type must match the cast used when the key is read
     * back: Boolean for the flags, String for the enum names and Integer for the phone battery
     * level.
     */
    @Override
    protected void loadValues() {
        putKeyValue(KEY_FULL_AMBIENT, DEFAULT_VALUE_FULL_AMBIENT);
        putKeyValue(KEY_COLOR_ON_TAP, DEFAULT_VALUE_COLOR_ON_TAP);
        putKeyValue(KEY_24_DIGITAL_CLOCK, DEFAULT_VALUE_24_DIGITAL_CLOCK);
        putKeyValue(KEY_SECONDS_SMOOTH, DEFAULT_VALUE_SECONDS_SMOOTH);
        putKeyValue(KEY_LEADING_ZERO, DEFAULT_LEADING_ZERO);
        putKeyValue(KEY_USE_ANIMATION, DEFAULT_VALUE_USE_ANIMATION);
        putKeyValue(KEY_SHOW_TAP_INDICATOR, DEFAULT_VALUE_SHOW_TAP_INDICATOR);
        putKeyValue(KEY_TRANSLUCENT_CARD, DEFAULT_VALUE_TRANSLUCENT_CARD);
        putKeyValue(KEY_SMALL_CARDS, DEFAULT_VALUE_SMALL_CARDS);
        putKeyValue(KEY_SCREEN_TIME, DEFAULT_SCREEN_TIME);
        putKeyValue(KEY_BG_HOVER_TYPE, DEFAULT_VALUE_BG_HOVER_NUMBER);
        putKeyValue(KEY_PHONE_BATTERY_LEVEL, DEFAULT_KEY_PHONE_BATTERY_LEVEL);
        putKeyValue(KEY_SHOW_HANDS, DEFAULT_SHOW_HANDS);
        // Literal key with no constant; the same text is matched by the "BUY_PREMIUM" case in
        // setConfigValue, so both must change together.
        putKeyValue("BUY_PREMIUM", false);
        putKeyValue(KEY_VIBRATE_HOUR, DEFAULT_VALUE_VIBRATE_HOUR);
        putKeyValue(KEY_HEART_RATE_START, DEFAULT_VALUE_HEART_RATE_START);

    }

    /**
     * Refreshes one ConfigData field from preferences for the given key, using the registered
     * default when nothing is stored. Keys without a case, such as KEY_INTERACTIVE or KEY_AMBIENT,
     * leave ConfigData untouched, and a null key throws NullPointerException from the string
     * switch.
     */
    @Override
    public void setConfigValue(Context context, String key) {
        switch (key) {
            case WatchConstants.KEY_FULL_AMBIENT:
                // The (boolean) cast unboxes the Object default; if no default had been registered
                // for the key, unboxing null would throw NullPointerException.
                ConfigData.get().fullAmbient = PreferencesUtil.getPrefs(context, key, (boolean) WatchConstants.getInstance().getDefaultValue(key));
                break;
            case WatchConstants.KEY_COLOR_ON_TAP:
                ConfigData.get().colorOnTap = PreferencesUtil.getPrefs(context, key, (boolean) WatchConstants.getInstance().getDefaultValue(key));
                break;
            case WatchConstants.KEY_24_DIGITAL_CLOCK:
                ConfigData.get().use24hFormat = PreferencesUtil.getPrefs(context, key, (boolean) WatchConstants.getInstance().getDefaultValue(key));
                break;
            case WatchConstants.KEY_SECONDS_SMOOTH:
                ConfigData.get().smoothSeconds = PreferencesUtil.getPrefs(context, key, (boolean) WatchConstants.getInstance().getDefaultValue(key));
                break;
            case WatchConstants.KEY_LEADING_ZERO:
                ConfigData.get().leadingZero = PreferencesUtil.getPrefs(context, key, (boolean) WatchConstants.getInstance().getDefaultValue(key));
                break;
            case WatchConstants.KEY_USE_ANIMATION:
                ConfigData.get().useAnimation = PreferencesUtil.getPrefs(context, key, (boolean) WatchConstants.getInstance().getDefaultValue(key));
                break;
            case WatchConstants.KEY_SHOW_TAP_INDICATOR:
                ConfigData.get().showTapIndicator = PreferencesUtil.getPrefs(context, key, (boolean) WatchConstants.getInstance().getDefaultValue(key));
                break;
            case WatchConstants.KEY_TRANSLUCENT_CARD:
                ConfigData.get().translucentCard = PreferencesUtil.getPrefs(context, key, (boolean) WatchConstants.getInstance().getDefaultValue(key));
                break;
            case WatchConstants.KEY_SMALL_CARDS:
                ConfigData.get().smallCard = PreferencesUtil.getPrefs(context, key, (boolean) WatchConstants.getInstance().getDefaultValue(key));
                break;
            case WatchConstants.KEY_SHOW_HANDS:
                ConfigData.get().showHands = PreferencesUtil.getPrefs(context, key, (boolean) WatchConstants.getInstance().getDefaultValue(key));
                break;
            case "BUY_PREMIUM":
                ConfigData.get().usePremium = PreferencesUtil.getPrefs(context, key, (boolean) WatchConstants.getInstance().getDefaultValue(key));
                break;
            case WatchConstants.KEY_SCREEN_TIME:
                // The stored name is converted back to a ScreenTime, and only its getTime() value
                // is kept in ConfigData. When nothing is stored, the fallback is the name from
                // ScreenTime.DEFAULT.toString().
                ScreenTime time = ScreenTime.getScreenTimeByName(PreferencesUtil.getPrefs(context, key, (String) WatchConstants.getInstance().getDefaultValue(key)));
                ConfigData.get().screenTime = time.getTime();
                break;
            case WatchConstants.KEY_BG_HOVER_TYPE:
                // Kept as the raw name string; getHoverType is the path that converts such a name
                // to a BgHoverTypes value.
                ConfigData.get().bgHoverEnumName = PreferencesUtil.getPrefs(context, key, (String) WatchConstants.getInstance().getDefaultValue(key));
                break;
            case WatchConstants.KEY_PHONE_BATTERY_LEVEL:
                // This cast only works because loadValues registered an int default for this key.
                ConfigData.get().phoneBatteryLevel = PreferencesUtil.getPrefs(context, key, (int) WatchConstants.getInstance().getDefaultValue(key));
                break;
            case WatchConstants.KEY_VIBRATE_HOUR:
                ConfigData.get().hourVibrate = PreferencesUtil.getPrefs(context, key, (boolean) WatchConstants.getInstance().getDefaultValue(key));
                break;
        }
    }
    /**
     * Lazy singleton: the first call builds the instance around a fresh, empty ArrayMap handed to
     * CommonConstants, and later calls return that same object.
     */
    public static WatchConstants getInstance() {
        if (instance == null) {
            instance = new WatchConstants(new ArrayMap<String, Object>());
        }
        return instance;
    }

    /**
     * Reads the preference directly rather than ConfigData, so the result reflects the stored
     * value even if setConfigValue has not run for KEY_SCREEN_TIME.
     */
    public ScreenTime getScreenTime(Context context) {
        return ScreenTime.getScreenTimeByName(PreferencesUtil.getPrefs(context, KEY_SCREEN_TIME, (String) WatchConstants.getInstance().getDefaultValue(KEY_SCREEN_TIME)));
    }

    /**
     * Unlike getScreenTime, the key is a parameter. The default is whatever was registered for
     * that key and is passed to getPrefs as a String.
     */
    public BgHoverTypes getHoverType(Context context, String key) {
        return BgHoverTypes.getNumbersByName(PreferencesUtil.getPrefs(context, key, (String) WatchConstants.getInstance().getDefaultValue(key)));
    }
}
