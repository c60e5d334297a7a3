/*
 * Maps four color preference keys to defaults and copies the stored value of a given key into the
 * matching ConfigData color field. The two background keys store an id taken from a BgHueSatColors
 * ordinal, which getColorBgHueSatByKey turns back into the enum entry. The two text keys store a
 * color int directly, defaulting to Color.WHITE. Every read goes through PreferencesUtil.getPrefs
 * with the default from the singleton's map.
 */
package watch.richface.shared.settings.constants;

import android.content.Context;
import android.graphics.Color;
import android.util.ArrayMap;

import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.BgHueSatColors;

public class ColorConstants extends CommonConstants {

    public static final String KEY_BG_INTERACTIVE_COLOR = "BG_INTERACTIVE_COLOR";
    /**
     * The default is the enum position, so reordering BgHueSatColors changes which color a user
     * with no stored value gets.
     */
    private static final int DEFAULT_VALUE_BG_INTERACTIVE_COLOR = BgHueSatColors.BG_COLOR_1.ordinal();
    public static final String KEY_BG_AMBIENT_COLOR = "BG_AMBIENT_COLOR";
    private static final int DEFAULT_VALUE_BG_AMBIENT_COLOR = BgHueSatColors.BG_COLOR_2.ordinal();

    public static final String KEY_TEXT_INTERACTIVE_COLOR = "TEXT_INTERACTIVE_COLOR";
    private static final int DEFAULT_VALUE_TEXT_INTERACTIVE_COLOR = Color.WHITE;

    public static final String KEY_TEXT_AMBIENT_COLOR = "TEXT_AMBIENT_COLOR";
    private static final int DEFAULT_VALUE_TEXT_AMBIENT_COLOR = Color.WHITE;

    /**
     * Created lazily by getInstance and shared by all callers.
     */
    private static ColorConstants instance;

    protected ColorConstants(ArrayMap<String, Object> defaultValueMap) {
        super(defaultValueMap);
    }

    /**
     * Called from the CommonConstants constructor before this constructor's body runs. That works
     * because it uses only static constants, which are already set.
     */
    @Override
    protected void loadValues() {
        putKeyValue(KEY_BG_INTERACTIVE_COLOR, DEFAULT_VALUE_BG_INTERACTIVE_COLOR);
        putKeyValue(KEY_BG_AMBIENT_COLOR, DEFAULT_VALUE_BG_AMBIENT_COLOR);
        putKeyValue(KEY_TEXT_INTERACTIVE_COLOR, DEFAULT_VALUE_TEXT_INTERACTIVE_COLOR);
        putKeyValue(KEY_TEXT_AMBIENT_COLOR, DEFAULT_VALUE_TEXT_AMBIENT_COLOR);
    }

    @Override
    public void setConfigValue(Context context, String key) {
        ConfigData configData = ConfigData.get();
        switch (key) {
            case KEY_BG_INTERACTIVE_COLOR:
                configData.backgroundColor = PreferencesUtil.getPrefs(context, key,
                        getInstance().<Integer>getDefaultValue(key));
                break;
            case KEY_BG_AMBIENT_COLOR:
                configData.backgroundAmbientColor = PreferencesUtil.getPrefs(context, key,
                        getInstance().<Integer>getDefaultValue(key));
                break;
            case KEY_TEXT_INTERACTIVE_COLOR:
                configData.textColor = PreferencesUtil.getPrefs(context, key,
                        getInstance().<Integer>getDefaultValue(key));
                break;
            case KEY_TEXT_AMBIENT_COLOR:
                configData.textColorAmbient = PreferencesUtil.getPrefs(context, key,
                        getInstance().<Integer>getDefaultValue(key));
                break;
        }
    }

    /**
     * The first call builds the instance and fills its defaults. Later calls return the same
     * object.
     */
    public static ColorConstants getInstance() {
        if (instance == null) {
            instance = new ColorConstants(new ArrayMap<String, Object>());
        }
        return instance;
    }

    /**
     * Returns the raw stored int. For the background keys this is a BgHueSatColors id, not a
     * drawable color.
     */
    public int getColorByKey(Context context, String key) {
        return PreferencesUtil.getPrefs(context, key, getInstance().<Integer>getDefaultValue(key));
    }

    /**
     * Meant for the background keys. For example, with nothing stored, KEY_BG_AMBIENT_COLOR yields
     * BG_COLOR_2's ordinal, which getHueSatById maps back to that entry.
     */
    public BgHueSatColors getColorBgHueSatByKey(Context context, String key) {
        int colorId = PreferencesUtil.getPrefs(context, key, getInstance().<Integer>getDefaultValue(key));
        return BgHueSatColors.getHueSatById(colorId);
    }
}
