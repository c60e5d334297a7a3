/*
 * Checks whether a runtime permission is granted and can optionally ask the user for it;
 * checkLocationPermission applies this to fine location.
 */
package watch.richface.shared.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtil {

    public static boolean checkLocationPermission(Activity activity, boolean requestIfDisabled, int requestCode) {
        return checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION, requestIfDisabled, requestCode);
    }

    /**
     * Returns the state before any request is made. The request is asynchronous, so the user's
     * answer arrives later through the activity's permission result callback, tagged with
     * requestCode, and not in this return value.
     */
    private static boolean checkPermission(Activity activity, String permission, boolean requestIfDisabled, int requestCode) {

        boolean enabled = permissionEnabled(activity, permission);

        if (!enabled && requestIfDisabled) {
            String[] permissions = {permission};
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }

        return enabled;
    }

    /**
     * Takes any Context, so it can be used to check a permission without an Activity.
     */
    public static boolean permissionEnabled(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

}
