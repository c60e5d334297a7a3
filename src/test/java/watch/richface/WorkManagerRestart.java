package watch.richface;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.constraints.trackers.Trackers;

import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Field;

/**
 * WorkManager outlives each test's application in this one process. A test whose work is to see
 * its own application, as a newly started program would, drops the old WorkManager and its
 * constraint trackers and lets the application start it again. The dropped one first ends the
 * clean-up that it runs on its start, which could otherwise set the new one's running work back
 * on the same database. The host's network is connected but not validated, which work that needs
 * the network waits for, so the application gets a working network.
 */
public final class WorkManagerRestart {

    private WorkManagerRestart() {
    }

    public static void restart(Application application) throws Exception {
        // Its status queries run after the start-up clean-up, in one queue.
        WorkManager.getInstance(application).getWorkInfosByTag("").get();
        for (String name : new String[]{"sDelegatedInstance", "sDefaultInstance"}) {
            Field field = WorkManagerImpl.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        Trackers.setInstance(null);
        ConnectivityManager connectivity = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        application.onCreate();
    }
}
