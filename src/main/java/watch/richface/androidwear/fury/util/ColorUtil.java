/*
 * Builds colour filters for bitmaps. getSimpleColorFilter paints an image's opaque pixels one
 * colour. adjustColor chains a hue rotation, a saturation change and a brightness offset into a
 * single colour matrix.
 */
package watch.richface.androidwear.fury.util;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

/**
 * Colour filters that tint the face's images.
 */
public final class ColorUtil {

    /**
     * Luminance weights used by the hue rotation; they add up to 1, so greys keep their value.
     */
    private static final float LUMA_R = 0.213f;
    private static final float LUMA_G = 0.715f;
    private static final float LUMA_B = 0.072f;

    private ColorUtil() {
    }

    /**
     * Paints the image's shape in one colour.
     */
    public static ColorFilter getSimpleColorFilter(int color) {
        // SRC_IN keeps the image's alpha and replaces its colour, giving a flat silhouette.
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Turns the hue by hue degrees (-180 to 180) and changes saturation and brightness by
     * saturation and brightness (-100 to 100, 0 keeps them).
     */
    public static ColorFilter adjustColor(int hue, int saturation, int brightness) {
        ColorMatrix matrix = new ColorMatrix();
        // postConcat applies each later matrix after the earlier ones: hue first, then saturation,
        // then brightness.
        matrix.postConcat(hueMatrix(hue));
        ColorMatrix saturationMatrix = new ColorMatrix();
        // Maps -100..100 to a saturation of 0..2: -100 gives grey, 0 leaves it as is, 50 gives
        // 1.5.
        saturationMatrix.setSaturation(1f + clamp(saturation) / 100f);
        matrix.postConcat(saturationMatrix);
        // Brightness 50 adds 127.5 to each of R, G and B, and -100 subtracts 255; alpha is left
        // alone.
        float offset = clamp(brightness) * 255f / 100f;
        matrix.postConcat(new ColorMatrix(new float[]{
                1, 0, 0, 0, offset,
                0, 1, 0, 0, offset,
                0, 0, 1, 0, offset,
                0, 0, 0, 1, 0}));
        return new ColorMatrixColorFilter(matrix);
    }

    private static float clamp(int value) {
        // Keeps any input within -100..100, so 150 counts as 100.
        return Math.max(-100, Math.min(100, value));
    }

    private static ColorMatrix hueMatrix(int degrees) {
        // Degrees are limited to -180..180 before the conversion to radians.
        double radians = Math.toRadians(Math.max(-180, Math.min(180, degrees)));
        float cos = (float) Math.cos(radians);
        float sin = (float) Math.sin(radians);
        // At 0 degrees cos is 1 and sin is 0, so the diagonal is LUMA_R + (1 - LUMA_R) = 1 and the
        // off-diagonal terms cancel, giving the identity matrix.
        return new ColorMatrix(new float[]{
                LUMA_R + cos * (1 - LUMA_R) + sin * (-LUMA_R), LUMA_G + cos * (-LUMA_G) + sin * (-LUMA_G),
                LUMA_B + cos * (-LUMA_B) + sin * (1 - LUMA_B), 0, 0,
                LUMA_R + cos * (-LUMA_R) + sin * 0.143f, LUMA_G + cos * (1 - LUMA_G) + sin * 0.140f,
                LUMA_B + cos * (-LUMA_B) + sin * -0.283f, 0, 0,
                LUMA_R + cos * (-LUMA_R) + sin * (-(1 - LUMA_R)), LUMA_G + cos * (-LUMA_G) + sin * LUMA_G,
                LUMA_B + cos * (1 - LUMA_B) + sin * LUMA_B, 0, 0,
                0, 0, 0, 1, 0});
    }
}
