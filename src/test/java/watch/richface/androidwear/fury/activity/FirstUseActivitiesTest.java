/*
 * Tests the first-run screens under Robolectric: the splash screen's first-use flag and its
 * hand-off to the location request, the location grant queuing a weather update, and the body
 * sensor grant recording a time. Each test builds its activity through setup, then feeds the
 * permission callback directly and checks the outcome through shared preferences, the queue of
 * started activities and WorkManager.
 */
package watch.richface.androidwear.fury.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import watch.richface.shared.preference.PreferencesUtil;

@RunWith(RobolectricTestRunner.class)
public class FirstUseActivitiesTest {

    private final Application application = RuntimeEnvironment.getApplication();

    @Test
    public void splashMarksFirstUseDoneAndAsksForLocation() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The flag is read with a default of true, so false here means the splash screen wrote it
        // during setup, before any delay has passed.
        assertFalse(PreferencesUtil.getPrefs(application, "FIRST_USE", true));

        // Moving the main looper's clock on two seconds runs the splash screen's delayed hand-off;
        // with no idling there would be no started activity to read below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(PermissionActivity.class.getName(),
                shadowOf(application).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void grantedLocationStartsALocalWeatherUpdate() throws Exception {
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // Robolectric shows no permission dialog, so the result is delivered by calling the
        // callback with request code 1 and a granted result.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});

        assertTrue(activity.isFinishing());
        // Work is looked up by its unique name; exactly one entry shows that the grant queued the
        // update under that name.
        List<WorkInfo> work = WorkManager.getInstance(application).getWorkInfosForUniqueWork("UpdatePhoneWeatherSrv").get();
        assertEquals(1, work.size());
    }

    @Test
    public void bodySensorGrantRecordsItsTime() {
        BodySensorPermissionActivity activity = Robolectric.buildActivity(BodySensorPermissionActivity.class).setup().get();

        // A denied result must leave the screen open; only the later granted result with the same
        // request code finishes it.
        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.BODY_SENSORS},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(activity.isFinishing());

        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.BODY_SENSORS},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(activity.isFinishing());
        // The default of 0 means a positive value can only be a time stored by the grant.
        assertTrue(PreferencesUtil.getPrefs(application, "HEART_RATE_START", 0L) > 0);
    }
}
