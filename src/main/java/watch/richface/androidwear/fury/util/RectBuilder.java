package watch.richface.androidwear.fury.util;

import android.graphics.RectF;

/**
 * Builds tap areas around a point of the 480-wide layout, scaled to the screen.
 */
public final class RectBuilder {

    /**
     * Half the side of a tap area on the 480-wide layout.
     */
    private static final int HALF_SIZE = 50;

    private RectBuilder() {
    }

    public static RectF createRect(int x, int y, float scale) {
        return new RectF((x - HALF_SIZE) * scale, (y - HALF_SIZE) * scale, (x + HALF_SIZE) * scale,
                (y + HALF_SIZE) * scale);
    }
}
