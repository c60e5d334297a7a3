/*
 * Wraps one ObjectAnimator that it creates itself and registers as that animator's update
 * listener. Each animation frame is then forwarded to every added listener, tagged with the
 * AnimationType fixed at construction. Setup methods load plain float values or named
 * PropertyValuesHolder values into the same animator, each replacing what was set before, and
 * start it only when asked. getObjectAnimator lets callers set duration, interpolator or target
 * directly.
 */
package watch.richface.androidwear.fury.animation;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom object animator with more convenient methods
 */
public class RichObjectAnimator implements ValueAnimator.AnimatorUpdateListener {
    private static final String TAG = "RichObjectAnimator";

    private ObjectAnimator objectAnimator;

    public static String ALPHA = "alpha";

    /**
     * slideY using this
     */
    public static String TRANSLATION_Y = "translateY";

    public static String TRANSLATION_X = "translateX";

    public static String ORIGIN_X = "originX";

    /**
     * Replaced by the constructor argument; listeners receive this value with each frame.
     */
    private AnimationType animationType = AnimationType.ROTATION;

    /**
     * An interface for listening to AnimatorUpdate callbacks.
     */
    public interface AnimatorUpdateListener {
        /**
         * <p>Notifies the occurrence of another AnimatorUpdate frame.</p>
         */
        void onAnimationUpdate(AnimationType type, ValueAnimator animation);
    }

    /**
     * List of all callbacks for the animator
     */
    private List<AnimatorUpdateListener> listeners = new ArrayList<>();

    /**
     * Constructor, which set needed values
     */
    public RichObjectAnimator(AnimationType animationType, Object animatorTarget, AnimatorUpdateListener listener) {
        this.animationType = animationType;
        this.objectAnimator = new ObjectAnimator();
        // Registering this object is what routes frames to onAnimationUpdate and on to the added
        // listeners; without it addListener would have no effect.
        this.objectAnimator.addUpdateListener(this);
        // A null target leaves the animator targetless, as dummyAnimmator in AnimationUtilSet
        // does; a target can still be set later through getObjectAnimator.
        if (animatorTarget != null) {
            this.objectAnimator.setTarget(animatorTarget);
        }
        // A null listener is skipped, so the list never holds null entries for onAnimationUpdate
        // to call.
        if (listener != null) {
            addListener(listener);
        }
    }

    /**
     * add new listener to AnimatorUpdate callback
     *
     * @param listener - Listener
     */
    public void addListener(AnimatorUpdateListener listener) {
        listeners.add(listener);
    }

    /**
     * fade your view
     */
    public void fade(float start, float end, boolean startImmediately) {
        // Replaces any values set earlier, including property holders set by the slide methods.
        this.objectAnimator.setFloatValues(start, end);
        if (startImmediately) {
            this.objectAnimator.start();
        }
    }

    public void slideObjectXY(float x1, float y1, boolean startImmediately) {
        // Both holders go into one animator, so the two properties move in step over the same
        // duration and interpolator.
        PropertyValuesHolder pX = PropertyValuesHolder.ofFloat(ORIGIN_X, x1);
        PropertyValuesHolder qY = PropertyValuesHolder.ofFloat(TRANSLATION_Y, y1);
        this.objectAnimator.setValues(pX, qY);
        if (startImmediately) {
            this.objectAnimator.start();
        }
    }

    public void slideObjectX(float x, boolean startImmediately) {
        PropertyValuesHolder pX = PropertyValuesHolder.ofFloat(TRANSLATION_Y, x);
        this.objectAnimator.setValues(pX);
        if (startImmediately) {
            this.objectAnimator.start();
        }
    }

    public void slideValueX(float start, float end, boolean startImmediately) {
        this.objectAnimator.setFloatValues(start, end);
        if (startImmediately) {
            this.objectAnimator.start();
        }
    }

    /**
     * Up objects animation
     */
    public void slideY(float y1, boolean startImmediately) {
        PropertyValuesHolder qY = PropertyValuesHolder.ofFloat(TRANSLATION_Y, y1);
        this.objectAnimator.setValues(qY);
        if (startImmediately) {
            this.objectAnimator.start();
        }
    }

    /**
     * Rotate view value 1 set rotation
     */
    public void rotate(float value1, float value2, boolean startImmediately) {
        this.objectAnimator.setFloatValues(value1, value2);
        if (startImmediately) {
            this.objectAnimator.start();
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Listeners are called in the order they were added, each with the same ValueAnimator, so
        // they can read this frame's animated value from it.
        for (AnimatorUpdateListener listener : listeners) {
            listener.onAnimationUpdate(animationType, animation);
        }
    }

    public Object getAnimatedValue() {
        return this.objectAnimator.getAnimatedValue();
    }

    public ObjectAnimator getObjectAnimator() {
        return objectAnimator;
    }

    public boolean isRunning() {
        // The null check guards the field, though the constructor always sets it.
        return this.objectAnimator != null && this.objectAnimator.isRunning();
    }

    /**
     * Reverse your animation
     */
    public void reverse(boolean startImmediately) {
        // With false nothing happens; with true the animator plays backward.
        if (startImmediately) {
            this.objectAnimator.reverse();
        }
    }
}
