package watch.richface.androidwear.fury.util;

import android.content.Context;
import android.util.ArrayMap;

import watch.richface.shared.settings.constants.CommonConstants;

/**
 * Settings that only the phone program keeps; none of them reaches ConfigData.
 */
public class PhoneConstants extends CommonConstants {

    public static final String KEY_ENABLE_NOTIFICATION = "ENABLE_NOTIFICATION";
    public static final boolean DEFAULT_VALUE_ENABLE_NOTIFICATION = true;

    private static PhoneConstants instance;

    protected PhoneConstants(ArrayMap<String, Object> defaultValueMap) {
        super(defaultValueMap);
    }

    @Override
    protected void loadValues() {
        putKeyValue(KEY_ENABLE_NOTIFICATION, DEFAULT_VALUE_ENABLE_NOTIFICATION);
    }

    @Override
    public void setConfigValue(Context context, String key) {
        // The watch face's ConfigData holds none of the phone's own settings.
    }

    public static PhoneConstants getInstance() {
        if (instance == null) {
            instance = new PhoneConstants(new ArrayMap<String, Object>());
        }
        return instance;
    }
}
