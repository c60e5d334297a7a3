/*
 * Stand-in for the CircleButton library (no registry serves it): a round button filled with its
 * colour, drawn darker while pressed.
 */
package at.markushi.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Fills a circle with the colour from setColor, its HSV value times 0.8 while pressed, under the
 * image; unlike the library, it reads no colour attribute from the layout.
 */
public class CircleButton extends ImageView {

    private static final float PRESSED_DARKEN = 0.8f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color = Color.BLACK;

    public CircleButton(Context context) {
        super(context);
        setClickable(true);
    }

    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        if (isPressed()) {
            hsv[2] *= PRESSED_DARKEN;
        }
        paint.setColor(Color.HSVToColor(Color.alpha(color), hsv));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
        super.onDraw(canvas);
    }
}
