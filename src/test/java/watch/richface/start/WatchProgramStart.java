package watch.richface.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.support.wearable.watchface.WatchFaceService;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import standin.StandInServerRule;
import watch.richface.WorkManagerRestart;
import watch.richface.androidwear.fury.activity.SplashActivity;
import watch.richface.androidwear.fury.service.CoreWatchFace;

/**
 * Starts the watch program as its host does, with Robolectric as the host, unpaid as a new user's
 * watch: the stand-in server on this machine (StandInServerRule: its data folder, and the
 * richface.* addresses pointed at it), the application, then the face service and its engine on
 * a 480x480 surface, visible, and the first-use screen that the face starts. The face keeps its
 * automatic location, which needs Play services' fused location that this host lacks. Saves as PNG
 * files in target/screens the clock view once the face's own weather trigger has run its job once,
 * whatever it ended in, the view after a tap on the weather slot (the forecast is premium, so it
 * stays the clock) and ambient mode.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchProgramStart {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void start() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        WorkManagerRestart.restart(application);
        CoreWatchFace face = Robolectric.setupService(CoreWatchFace.class);
        CanvasWatchFaceService.Engine engine = face.onCreateEngine();
        engine.attach(480, 480, new Bundle());
        engine.setVisible(true);
        // A new watch: the face starts its first-use screen, which the host shows.
        Robolectric.buildActivity(SplashActivity.class, shadowOf(application).getNextStartedActivity()).setup();
        engine.invalidate();
        awaitWeatherJob(application);
        save(engine, "watch-clock.png");

        engine.sendTap(WatchFaceService.TAP_TYPE_TAP, 345, 244, 0);
        save(engine, "watch-weather-tap.png");

        engine.setAmbient(true);
        save(engine, "watch-ambient.png");
    }

    private static void awaitWeatherJob(Application application) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (WorkInfo info : WorkManager.getInstance(application).getWorkInfosForUniqueWork("UpdatePhoneWeatherSrv").get()) {
                if (info.getState().isFinished()
                        || info.getState() == WorkInfo.State.ENQUEUED && info.getRunAttemptCount() > 0) {
                    System.out.println("weather update ran: " + info.getState() + ", runs " + info.getRunAttemptCount());
                    return;
                }
            }
            Thread.sleep(50);
        }
        System.out.println("weather update did not run");
    }

    static void save(CanvasWatchFaceService.Engine engine, String name) throws IOException {
        engine.invalidate();
        shadowOf(Looper.getMainLooper()).idle();
        save(engine.getSurface(), name);
    }

    static void save(Bitmap bitmap, String name) throws IOException {
        File file = new File("target/screens", name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file.getAbsolutePath());
    }
}
