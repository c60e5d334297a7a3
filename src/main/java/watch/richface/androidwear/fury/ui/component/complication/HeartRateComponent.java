/*
 * Draws a heart-rate complication: an animated Lottie heart centered above the current heart-rate
 * number, with a circular pill background in interactive mode. initComponent must run first,
 * because it builds the paints and the drawable that every other method touches, and it ends by
 * applying the non-ambient colors. On each frame the watch face calls drawInteractiveMode or
 * drawAmbientMode, and both lead into drawHeartRateData. onAmbientModeChange and onColorChange
 * retint the text and the animation. Playback starts from onStartAnimation, or during drawing
 * while a reading is in progress, and onStopAnimation ends it.
 */
package watch.richface.androidwear.fury.ui.component.complication;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.SimpleColorFilter;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;

import watch.richface.androidwear.fury.model.Position;
import watch.richface.androidwear.fury.model.WatchModel;
import watch.richface.androidwear.fury.ui.component.base.BaseComponent;
import watch.richface.androidwear.fury.util.ComplicationBgRender;
import watch.richface.androidwear.fury.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;

/**
 * Component used to display heart rate data.
 */
public class HeartRateComponent extends BaseComponent {

    /**
     * Draws the heart-rate number; its typeface and size come from WatchModel in initComponent,
     * and onColorChange resets its color.
     */
    private Paint textPaint = new Paint();
    /**
     * Offset of the complication from the watch center, in unscaled units; set by initComponent
     * and read on every draw.
     */
    private Position position;
    private LottieDrawable lottieDrawable;
    private Paint basePaint;
    private Paint activePaint;
    /**
     * Reused for the number text on every frame; it is cleared before each append.
     */
    private StringBuilder sbValue = new StringBuilder();
    private Bitmap componentIcon;

    public HeartRateComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    @Override
    public void initComponent(Position position) {
        Typeface COMPLICATION_TEXT_TYPEFACE = WatchModel.get().getPrimaryTypeface();
        this.position = position;

        componentIcon = ImageUtil.get().getBitmap("fit_statistic_images", 5);

        textPaint.setTypeface(COMPLICATION_TEXT_TYPEFACE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(getScaledSize(WatchModel.get().getPrimaryTextSize()));
        textPaint.setAntiAlias(true);

        // The copy takes textPaint's typeface, size and color as they are at this point, so later
        // changes to textPaint do not reach it.
        basePaint = new Paint(textPaint);
        basePaint.setAntiAlias(true);
        basePaint.setDither(true);
        basePaint.setFilterBitmap(true);

        activePaint = new Paint(basePaint);

        lottieDrawable = new LottieDrawable();
        // Parses the animation asset synchronously on the calling thread, so initComponent does
        // not return until the composition is ready.
        LottieComposition composition = LottieComposition.Factory.fromFileSync(context, "animation/heart.json");
        lottieDrawable.setComposition(composition);
        // The scale also shrinks the intrinsic width and height that drawHeartRateData uses to
        // center the heart.
        lottieDrawable.setScale(0.9f);
        lottieDrawable.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {
            }

            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
            }
        });
        // Must come after the drawable exists, because onColorChange sets filters on it; this
        // applies the non-ambient colors.
        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... args) {
        // With full ambient the face looks the same as in interactive mode; otherwise only the
        // heart and the number are drawn, without the pill background.
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, args);
        } else {
            drawHeartRateData(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... args) {
        ComplicationBgRender.get().drawCirclePillBackground(canvas, position, true, null);
        drawHeartRateData(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean isAmbient) {
        super.onAmbientModeChange(isAmbient);
        // Only textPaint is passed here; the heart drawable changes only its colors, through
        // onColorChange.
        switchAntialias(isAmbient, textPaint);
        onColorChange(isAmbient);

    }

    @Override
    public void onColorChange(boolean isAmbient) {
        super.onColorChange(isAmbient);
        if (isAmbient) {
            textPaint.setColor(Color.WHITE);
            // Two tints are applied. This SRC_ATOP filter on the whole drawable keeps each pixel's
            // alpha but replaces its color, and the value callback below sets the same color
            // filter on the layers.
            lottieDrawable.setColorFilter(new PorterDuffColorFilter(ConfigData.get().textColorAmbient, PorterDuff.Mode.SRC_ATOP));
            SimpleColorFilter color = new SimpleColorFilter(ConfigData.get().textColorAmbient);

            // The "**" key path matches every layer of the composition, so all of them receive the
            // tint.
            KeyPath keyPath = new KeyPath("**");
            LottieValueCallback<ColorFilter> callback = new LottieValueCallback<>(color);
            lottieDrawable.addValueCallback(keyPath, LottieProperty.COLOR_FILTER, callback);

        } else {
            textPaint.setColor(Color.WHITE);
            lottieDrawable.setColorFilter(new PorterDuffColorFilter(ConfigData.get().textColor, PorterDuff.Mode.SRC_ATOP));
            SimpleColorFilter color = new SimpleColorFilter(ConfigData.get().textColor);

            KeyPath keyPath = new KeyPath("**");
            LottieValueCallback<ColorFilter> callback = new LottieValueCallback<>(color);
            lottieDrawable.addValueCallback(keyPath, LottieProperty.COLOR_FILTER, callback);
        }
    }

    private void drawHeartRateData(Canvas canvas) {

        // Playback starts here while readingHeartRate is set, and the isAnimating check keeps a
        // running animation from restarting on every frame. After onStopAnimation ends it, the
        // next draw restarts it if a reading is still in progress.
        if (ConfigData.get().readingHeartRate && !lottieDrawable.isAnimating()) {
            lottieDrawable.playAnimation();
        }

        canvas.save();
        // Moves the origin so that the drawable's center, not its corner, lands 20 units above the
        // position. For example, with centerX 227, scaled x 0 and intrinsic width 100, the left
        // edge is at 227 - 50 = 177.
        canvas.translate(
                WatchModel.get().getCenterX() + getScaledSize(position.getX()) - lottieDrawable.getIntrinsicWidth() * 0.5f,
                WatchModel.get().getCenterY() + getScaledSize(position.getY() - 20f) - lottieDrawable.getIntrinsicHeight() * 0.5f);
        lottieDrawable.draw(canvas);
        // Restoring undoes the translation before the text is drawn in unshifted coordinates.
        canvas.restore();

        sbValue.setLength(0);
        sbValue.append(ConfigData.get().heartRate);
        // The number sits 25 units below the position, under the heart.
        drawTextInCenterHorizontal(canvas, textPaint, sbValue.toString(), position.getX(), position.getY() + 25f);
    }

    @Override
    public void onStartAnimation() {
        super.onStartAnimation();
        // Starts playback whatever readingHeartRate says, unlike the check in drawHeartRateData.
        lottieDrawable.playAnimation();
    }

    @Override
    public void onStopAnimation() {
        super.onStopAnimation();
        lottieDrawable.endAnimation();
    }
}
