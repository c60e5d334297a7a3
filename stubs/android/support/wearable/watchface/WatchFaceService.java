/*
 * Stand-in for the Wear OS support library's WatchFaceService (no registry serves it). The watch
 * face host is a device program: this plain stand-in plays its part so the project's face can run.
 * Its Engine takes the host's calls (attach, visibility, ambient, taps, complication data) and
 * hands them to the lifecycle methods that the face overrides.
 */
package android.support.wearable.watchface;

import android.app.Service;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.IBinder;
import android.support.wearable.complications.ComplicationData;
import android.view.SurfaceHolder;
import android.view.WindowInsets;

/**
 * Extends plain Service where the library's class extends WallpaperService, and onBind gives null;
 * its Engine adds calls a driver makes (attach, setVisible, setAmbient, sendTap,
 * sendComplicationData), each setting state where it has any and forwarding to the callback a face
 * overrides.
 */
public abstract class WatchFaceService extends Service {

    public static final int TAP_TYPE_TOUCH = 0;
    public static final int TAP_TYPE_TOUCH_CANCEL = 1;
    public static final int TAP_TYPE_TAP = 2;

    public static final String PROPERTY_LOW_BIT_AMBIENT = "low_bit_ambient";
    public static final String PROPERTY_BURN_IN_PROTECTION = "burn_in_protection";

    public abstract Engine onCreateEngine();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public class Engine {

        private boolean visible;
        private boolean ambient;
        private WatchFaceStyle watchFaceStyle;
        private int[] activeComplications = new int[0];

        public void onCreate(SurfaceHolder holder) {
        }

        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        public void onApplyWindowInsets(WindowInsets insets) {
        }

        public void onPropertiesChanged(Bundle properties) {
        }

        public void onVisibilityChanged(boolean visible) {
        }

        public void onAmbientModeChanged(boolean inAmbientMode) {
        }

        public void onTimeTick() {
        }

        public void onTapCommand(int tapType, int x, int y, long eventTime) {
        }

        public void onComplicationDataUpdate(int complicationId, ComplicationData complicationData) {
        }

        public void onPeekCardPositionUpdate(Rect bounds) {
        }

        public void onDestroy() {
        }

        public boolean isVisible() {
            return visible;
        }

        public boolean isInAmbientMode() {
            return ambient;
        }

        public void setWatchFaceStyle(WatchFaceStyle watchFaceStyle) {
            this.watchFaceStyle = watchFaceStyle;
        }

        public void setActiveComplications(int... complicationIds) {
            activeComplications = complicationIds.clone();
        }

        // The host's side.

        public WatchFaceStyle getWatchFaceStyle() {
            return watchFaceStyle;
        }

        public int[] getActiveComplicationIds() {
            return activeComplications.clone();
        }

        /** Creates the engine's surface and announces it in the host's order. */
        public void attach(int width, int height, Bundle properties) {
            // The library passes the wallpaper surface's SurfaceHolder; here onCreate and
            // onSurfaceChanged both get null.
            onCreate(null);
            onPropertiesChanged(properties);
            onApplyWindowInsets(new WindowInsets.Builder().build());
            onSurfaceChanged(null, android.graphics.PixelFormat.RGBA_8888, width, height);
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
            onVisibilityChanged(visible);
        }

        public void setAmbient(boolean ambient) {
            this.ambient = ambient;
            onAmbientModeChanged(ambient);
        }

        public void sendTap(int tapType, int x, int y, long eventTime) {
            onTapCommand(tapType, x, y, eventTime);
        }

        public void sendComplicationData(int complicationId, ComplicationData complicationData) {
            onComplicationDataUpdate(complicationId, complicationData);
        }
    }
}
