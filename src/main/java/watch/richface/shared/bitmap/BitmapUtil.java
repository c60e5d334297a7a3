/*
 * Makes a round picture. The source is scaled to the given size and then drawn through a shader as
 * a filled circle onto a fresh bitmap, so the area outside the circle stays transparent.
 */
package watch.richface.shared.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;

/**
 * Bitmap shapes for the face.
 */
public final class BitmapUtil {

    private BitmapUtil() {
    }

    /**
     * The bitmap scaled to width by height and cut to the largest circle that fits.
     */
    public static BitmapDrawable getCircleBitmapDrawable(Resources resources, Bitmap bitmap, int width, int height) {
        // Sizes below 1 are raised to 1, because createScaledBitmap rejects zero or negative
        // dimensions.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, width), Math.max(1, height), true);
        // ARGB_8888 has an alpha channel, so the corners that the circle doesn't cover stay
        // transparent.
        Bitmap circle = Bitmap.createBitmap(scaled.getWidth(), scaled.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The radius is half the shorter side: for 200 by 120 the circle is centred at (100, 60)
        // with radius 60.
        new Canvas(circle).drawCircle(circle.getWidth() / 2f, circle.getHeight() / 2f,
                Math.min(circle.getWidth(), circle.getHeight()) / 2f, paint);
        return new BitmapDrawable(resources, circle);
    }
}
