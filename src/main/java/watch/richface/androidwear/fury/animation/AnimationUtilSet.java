/*
 * Static helpers that wrap ObjectAnimators in a new AnimatorSet and start it at once, either all
 * together or one after another. A factory also builds a targetless animator for callers that must
 * not pass null.
 */
package watch.richface.androidwear.fury.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.AccelerateInterpolator;

public class AnimationUtilSet {

    /**
     * Start animation set together
     * */
    public static void playTogether(ObjectAnimator... animators) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.start();
    }

    /**
     * Start animation set sequentially
     * */
    public static void playSequently(ObjectAnimator... animators) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(animators);
        animatorSet.start();
    }

    /**
     * Generate dummy animator, for preventing null in some methods *
     */
    public static ObjectAnimator dummyAnimmator() {
        // No target and no listener are given, so this animator only produces values from 0 to 1
        // over 400 ms with an accelerating curve.
        RichObjectAnimator revealAnimator = new RichObjectAnimator(AnimationType.SLIDE_HORIZONTAL, null, null);
        revealAnimator.getObjectAnimator().setDuration(400);
        revealAnimator.getObjectAnimator().setFloatValues(0, 1);
        revealAnimator.getObjectAnimator().setInterpolator(new AccelerateInterpolator());

        return revealAnimator.getObjectAnimator();
    }
}
