package watch.richface.start;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;

import watch.richface.androidwear.fury.activity.MainActivity;
import watch.richface.androidwear.fury.application.RichfacePhoneApplication;

/**
 * Starts the phone program with Robolectric as the phone: RichfacePhoneApplication, the content
 * provider of its manifest that Robolectric does not start by itself, then MainActivity, and saves
 * its first screen as a PNG file in target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = RichfacePhoneApplication.class, qualifiers = "w411dp-h891dp")
public class PhoneProgramStart {

    @Test
    public void start() throws IOException {
        Robolectric.setupContentProvider(PicassoProvider.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        WatchProgramStart.save(bitmap, "phone-main.png");
    }
}
