package watch.richface.start;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.support.wearable.watchface.WatchFaceService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import watch.richface.androidwear.fury.service.CoreWatchFace;
import watch.richface.shared.settings.ConfigData;

/**
 * Starts the watch program as its host does, with Robolectric as the host: the application, then
 * the face service and its engine on a 480x480 surface, visible. Saves the clock view, ambient
 * mode and the forecast view reached by a tap on the weather slot (the tap needs premium, which
 * this try sets in its own code) as PNG files in target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchProgramStart {

    @Test
    public void start() throws IOException {
        CoreWatchFace face = Robolectric.setupService(CoreWatchFace.class);
        CanvasWatchFaceService.Engine engine = face.onCreateEngine();
        engine.attach(480, 480, new Bundle());
        engine.setVisible(true);
        save(engine, "watch-clock.png");

        ConfigData.get().usePremium = true;
        engine.sendTap(WatchFaceService.TAP_TYPE_TAP, 345, 244, 0);
        save(engine, "watch-forecast.png");
        engine.sendTap(WatchFaceService.TAP_TYPE_TAP, 247, 351, 0);

        engine.setAmbient(true);
        save(engine, "watch-ambient.png");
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
