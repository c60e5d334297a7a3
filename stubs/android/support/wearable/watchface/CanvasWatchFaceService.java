/*
 * Stand-in for the Wear OS support library's CanvasWatchFaceService (no registry serves it): its
 * Engine draws on a bitmap surface the size that the host attaches, and invalidate() posts a
 * draw of onDraw(Canvas, Rect) on the main thread, as the host does.
 */
package android.support.wearable.watchface;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

public abstract class CanvasWatchFaceService extends WatchFaceService {

    @Override
    public abstract Engine onCreateEngine();

    public class Engine extends WatchFaceService.Engine {

        private final Handler handler = new Handler(Looper.getMainLooper());
        private Bitmap surface;
        private boolean drawPending;

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            surface = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        public void onDraw(Canvas canvas, Rect bounds) {
        }

        public void invalidate() {
            if (drawPending || surface == null) {
                return;
            }
            drawPending = true;
            handler.post(() -> {
                drawPending = false;
                onDraw(new Canvas(surface), new Rect(0, 0, surface.getWidth(), surface.getHeight()));
            });
        }

        @Override
        public void onDestroy() {
            handler.removeCallbacksAndMessages(null);
            super.onDestroy();
        }

        /** The host's side: what the last draw left on the surface. */
        public Bitmap getSurface() {
            return surface;
        }
    }
}
