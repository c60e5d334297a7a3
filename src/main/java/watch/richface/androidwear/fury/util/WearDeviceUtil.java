package watch.richface.androidwear.fury.util;

import android.content.Context;
import android.os.Build;

import com.google.android.wearable.playstore.PlayStoreAvailability;

public class WearDeviceUtil {

    /**
     * Wear 2.0 runs on Android 7.1 (API 25) and later; Wear 1.x on API 23 and below.
     */
    public static boolean isWear2() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1;
    }

    public static boolean isPlayStoreOnPhone(Context context) {
        // 1 means the Play Store is available on the paired phone
        return PlayStoreAvailability.getPlayStoreAvailabilityOnPhone(context) == 1;
    }

}
