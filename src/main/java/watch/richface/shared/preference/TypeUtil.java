package watch.richface.shared.preference;

import com.google.android.gms.wearable.DataMap;

/**
 * Puts a value into a DataMap under the put method of its runtime type.
 */
public final class TypeUtil {

    private TypeUtil() {
    }

    /**
     * A null value, or one of a type a DataMap cannot hold, is not put.
     */
    public static void saveObject(DataMap dataMap, String key, Object value) {
        if (value instanceof Boolean) {
            dataMap.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            dataMap.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            dataMap.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            dataMap.putFloat(key, (Float) value);
        } else if (value instanceof Double) {
            dataMap.putDouble(key, (Double) value);
        } else if (value instanceof String) {
            dataMap.putString(key, (String) value);
        }
    }
}
