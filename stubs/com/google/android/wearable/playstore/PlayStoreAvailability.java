/*
 * Stand-in for the Wear OS support library's PlayStoreAvailability (no registry serves it). It
 * asks the paired phone whether it has the Play Store; no phone is connected here, so the
 * answer is always that it is unavailable.
 */
package com.google.android.wearable.playstore;

import android.content.Context;

public final class PlayStoreAvailability {

    public static final int PLAY_STORE_ON_PHONE_UNAVAILABLE = 0;
    public static final int PLAY_STORE_ON_PHONE_AVAILABLE = 1;

    private PlayStoreAvailability() {
    }

    public static int getPlayStoreAvailabilityOnPhone(Context context) {
        return PLAY_STORE_ON_PHONE_UNAVAILABLE;
    }
}
