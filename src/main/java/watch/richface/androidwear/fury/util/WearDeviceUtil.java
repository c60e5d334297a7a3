package watch.richface.androidwear.fury.util;

import android.content.Context;

import com.google.android.wearable.playstore.PlayStoreAvailability;

public class WearDeviceUtil {

    /**
     * Always returns false, so every branch that checks for Wear 2 is skipped.
     */
    public static boolean isWear2() {
        return false;
    }

    public static boolean isPlayStoreOnPhone(Context context) {
        // 1 means the Play Store is available on the paired phone
        return PlayStoreAvailability.getPlayStoreAvailabilityOnPhone(context) == 1;
    }

}
