package watch.richface;

import android.app.Application;

import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import java.lang.reflect.Field;

/**
 * WorkManager outlives each test's application in this one process. A test whose work is to see
 * its own application, as a newly started program would, drops the old WorkManager and lets the
 * application start it again. The dropped one first ends the clean-up that it runs on its start,
 * which could otherwise set the new one's running work back on the same database.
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
        application.onCreate();
    }
}
