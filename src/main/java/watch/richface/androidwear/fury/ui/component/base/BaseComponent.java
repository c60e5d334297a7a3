/*
 * Shared base for watch-face components. It holds the context and an optional complication
 * position, and supplies no-op defaults for lifecycle, color, complication and animation hooks. It
 * also offers drawing helpers that place bitmaps and text relative to the watch center. draw
 * clears isFirstDraw and sends the call to the interactive or ambient abstract method, depending
 * on the flag. Most helpers save the canvas, translate by an offset (scaled by the watch model's
 * scale where getScaledSize is used), draw, then restore, so one translation never leaks into
 * later drawing.
 */
package watch.richface.androidwear.fury.ui.component.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.wearable.complications.ComplicationData;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;

import watch.richface.androidwear.fury.animation.RichObjectAnimator;
import watch.richface.androidwear.fury.model.WatchModel;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.PresetColor;

public abstract class BaseComponent implements Component {
    private static final String TAG = "BaseComponent";

    protected Context context;
    /**
     * Set only by the two-argument constructor; otherwise null.
     */
    protected ComplicationPosition complicationPosition;

    /**
     * Cleared at the start of draw, so it is already false inside the first drawInteractiveMode or
     * drawAmbientMode call.
     */
    protected boolean isFirstDraw = true;

    public BaseComponent(Context context) {
        this.context = context;
    }

    /**
     * Class constructor.
     *
     * @param context context
     * @param position position of complication
     */
    public BaseComponent(Context context, ComplicationPosition position) {
        this(context);
        this.complicationPosition = position;
    }

    /**
     * Draws {@code bitmap} at a scaled offset from the center.
     */
    protected void drawBitmap(Canvas canvas, Bitmap bitmap, float offsetX, float offsetY, Paint paint) {
        // A null bitmap draws nothing.
        if (bitmap == null) return;

        canvas.save();

        canvas.translate(getScaledSize(offsetX), getScaledSize(offsetY));
        canvas.drawBitmap(bitmap, WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), paint);

        canvas.restore();
    }

    /**
     * Same as drawBitmap, but the offsets are used as raw pixels.
     */
    protected void drawBitmapNoScale(Canvas canvas, Bitmap bitmap, float offsetX, float offsetY, Paint paint) {
        if (bitmap == null) return;

        canvas.save();

        canvas.translate(offsetX, offsetY);
        canvas.drawBitmap(bitmap, WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), paint);

        canvas.restore();
    }

    /**
     * The drawable draws at its bounds shifted by the offset, not at the watch center like the
     * other helpers.
     */
    protected void drawImage(Canvas canvas, float offsetX, float offsetY, Drawable drawable, Rect bounds) {
        drawable.setBounds(bounds);
        canvas.save();

        canvas.translate(offsetX, offsetY);
        drawable.draw(canvas);

        canvas.restore();
    }

    /**
     * Offsets are raw pixels and are not scaled.
     */
    protected void drawText(Canvas canvas, Paint paint, String text, float offsetX, float offsetY) {
        canvas.save();
        canvas.translate(offsetX, offsetY);
        canvas.drawText(text, WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), paint);
        canvas.restore();
    }

    /**
     * Moves the text start left by half its measured width; the offsets are scaled, but the width
     * isn't.
     */
    protected void drawTextInCenterHorizontal(Canvas canvas, Paint paint, String text, float offsetX, float offsetY) {
        canvas.save();
        float textLength = getHalfTextLength(paint, text);

        canvas.translate(getScaledSize(offsetX), getScaledSize(offsetY));
        canvas.drawText(text, WatchModel.get().getCenterX() - textLength, WatchModel.get().getCenterY(), paint);
        canvas.restore();
    }

    /**
     * Returns only the font descent, the extent below the baseline.
     */
    protected float getFontHeight(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return fontMetrics.descent;
    }

    /**
     * Works on a copy and shrinks its size one unit per pass until the text fits. With size 24,
     * widths of 130, 124 and 118 and a limit of 120, it returns size 22. Null or empty text
     * returns an unchanged copy.
     */
    protected TextPaint fitTextSize(TextPaint textPaint, int textLength, CharSequence text) {
        TextPaint paint = new TextPaint(textPaint);

        if (!TextUtils.isEmpty(text)) {
            float currentSize = paint.getTextSize();
            Log.d(TAG, "fitTextSize: current text size:" + currentSize);

            // The do-while measures at least once, so a size already at or below 18 can still drop
            // by one.
            do {
                float targetWidth = paint.measureText(text, 0, text.length());

                if (targetWidth > textLength) {
                    currentSize--;
                    paint.setTextSize(currentSize);
                } else {
                    return paint;
                }
            } while (currentSize > 18f);

            // Reached only when the size hits the floor without fitting, so the returned paint may
            // still be wider than textLength.
            Log.d(TAG, "fitTextSize: " + currentSize + " based on " + textLength + " and text:" + text);
        }

        return paint;
    }

    protected boolean isLargeText(ComplicationData complicationData) {
        return ComplicationData.TYPE_LARGE_IMAGE == complicationData.getType();

    }

    /**
     * Height is used for both right and bottom, giving a square; padding is truncated, so height
     * 100 and padding 10.7 give (10,10,90,90).
     */
    protected void setPaddingAndSquaredDimension(Rect rect, Bitmap bitmap, float padding) {
        int p = (int) padding;
        rect.set(p, p, bitmap.getHeight() - p, bitmap.getHeight() - p);
    }

    protected void setPaddingAndDimensionF(RectF rect, Bitmap bitmap, float padding) {
        rect.set(padding, padding, bitmap.getWidth() - padding, bitmap.getHeight() - padding);
    }

    /**
     * For example, height 200 and percentage 0.05 give 10.
     */
    protected float getPaddingFromBitmap(Bitmap bitmap, float percentage) {
        return bitmap.getHeight() * percentage;
    }

    @Override
    public void onColorChange(boolean isAmbient) {
        //Nothing here
    }

    @Override
    public void onDestroy() {
        // The context isn't available to the component after destruction.
        context = null;
    }

    @Override
    public void onAmbientModeChange(boolean isOn) {
        //nothing here
    }

    @Override
    public void onComplicationUpdate(int id, ComplicationData complicationData) {
        //nothing here
    }

    @Override
    public void draw(Canvas canvas, boolean isAmbient, Object... params) {
        isFirstDraw = false;

        if (!isAmbient) {
            drawInteractiveMode(canvas, params);
        } else {
            drawAmbientMode(canvas, params);
        }
    }

    protected float getHalfTextLength(Paint paint, String text) {
        return getTextLength(paint, text) / 2;
    }

    protected float getTextLength(Paint paint, String text) {
        return paint.measureText(text);
    }

    /**
     * Ascent is negative, so this is the shift from a center line to the baseline; ascent -30 and
     * descent 8 give 11.
     */
    public float getTextHalfHeight(Paint p) {
        Paint.FontMetrics fontMetrics = p.getFontMetrics();

        return -(fontMetrics.descent + fontMetrics.ascent) / 2;
    }

    public float getScaledSize(float value) {
        return value * WatchModel.get().getScale();
    }

    public void onStartAnimation() {
        //nothing here
    }

    public void onStopAnimation() {
        //nothing here
    }

    protected PresetColor getPresetColor(boolean isAmbient) {
        // Ambient and normal modes each look up a preset color by their own background color id.
        return PresetColor.getPresetColorById(isAmbient ? ConfigData.get().backgroundAmbientColor : ConfigData.get().backgroundColor);
    }

    protected abstract void drawInteractiveMode(Canvas canvas, Object... params);

    protected abstract void drawAmbientMode(Canvas canvas, Object... params);

    protected void switchAntialias(boolean isAmbient, Paint... paints) {
        //nothing here
    }

    //---------------------------------------ANIMATIONS-----------------------------------------------

    public void initAnimations() {
        //nothing here
    }

    public void fadeIn() {
        //nothing here
    }

    public void fadeOut() {
        //nothing here
    }

    public void slideDown() {
        //nothing here
    }

    public void slideUp() {
        //nothing here
    }

    public void slideToRight(boolean isReversed) {
        //nothing here
    }

    public void slideToLeft(boolean isReversed) {
        //nothing here
    }

    public void rotation() {
        //nothing here
    }

    public void reverse(boolean isReversed) {
        //nothing here
    }

    public void endAnimation() {
        //nothing here
    }

    public void setColor(Integer... params) {
        //nothing here
    }

    /**
     * Returns null unless a subclass overrides it, so callers must handle null.
     */
    public RichObjectAnimator[] getAnimator() {
        return null;
    }

    @Override
    public void onUpdate() {
        //nothing here
    }

}
