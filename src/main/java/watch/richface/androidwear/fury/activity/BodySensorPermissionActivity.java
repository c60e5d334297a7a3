/*
 * Prompts for BODY_SENSORS straight away in onCreate. Only a single granted result saves the
 * current time under "HEART_RATE_START" and closes the activity. A denied or empty result leaves
 * it open, and onClickEnablePermission can be called again to re-prompt.
 */
package watch.richface.androidwear.fury.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.wearable.activity.WearableActivity;
import android.util.Log;
import android.view.View;

import watch.richface.androidwear.fury.R;
import watch.richface.shared.preference.PreferencesUtil;

/**
 * Asks the user for the body sensors permission as soon as it is opened
 * and records the time the permission was granted
 */
public class BodySensorPermissionActivity extends WearableActivity {

    private static final String TAG = "BodySensorPermActivity";
    /**
     * Checked in onRequestPermissionsResult to match the answer to this request.
     */
    private static final int PERMISSION_REQUEST_READ_BODY_SENSOR = 2;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_watch_face_permission);

        // Keeps the activity showing when the watch enters ambient mode.
        setAmbientEnabled();

        onClickEnablePermission(null);//Immediately prompt user for permission

    }

    public void onClickEnablePermission(View v) {
        Log.d(TAG, "onClickEnablePermission()");
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.BODY_SENSORS}, PERMISSION_REQUEST_READ_BODY_SENSOR);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult()");
        // Exactly one result is required; an interrupted request delivers empty arrays and, like a
        // denial, leaves the activity open.
        if (requestCode == PERMISSION_REQUEST_READ_BODY_SENSOR && grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Stored as epoch milliseconds.
            PreferencesUtil.savePrefs(this, "HEART_RATE_START", System.currentTimeMillis());
            finish();

        }
    }
}
