/*
 * Requests fine location permission as soon as the screen is created. Once the permission is
 * granted, it asks WeatherUpdateJobManager to retrieve data and closes itself.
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
import watch.richface.androidwear.fury.job.WeatherUpdateJobManager;

public class PermissionActivity extends WearableActivity {
    private static final String TAG = "PermissionActivity";
    /**
     * Request code sent with the request and checked again in onRequestPermissionsResult to
     * recognise this request's answer.
     */
    private static final int PERMISSION_REQUEST_READ_LOCATION = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_face_permission);
        setAmbientEnabled();
        // Null is passed because the View argument is never read.
        onClickEnablePermission(null);
    }

    public void onClickEnablePermission(View v) {
        Log.d(TAG, "onClickEnablePermission()");
        String[] permissions = new String[] {
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_READ_LOCATION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult()");
        // Acts only when exactly one result came back and it is a grant; a denial or an empty
        // result array leaves the activity open without fetching.
        if (requestCode == PERMISSION_REQUEST_READ_LOCATION && grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            WeatherUpdateJobManager.retrieveDataFromWearDevice();
            finish();
        }
    }
}
