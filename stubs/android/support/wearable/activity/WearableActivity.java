/*
 * Stand-in for the Wear OS support library's WearableActivity (no registry serves it): an activity
 * that may stay on in ambient mode, which the watch host would report.
 */
package android.support.wearable.activity;

import android.app.Activity;

public class WearableActivity extends Activity {

    private boolean ambientEnabled;

    public void setAmbientEnabled() {
        ambientEnabled = true;
    }

    public boolean isAmbientEnabled() {
        return ambientEnabled;
    }
}
