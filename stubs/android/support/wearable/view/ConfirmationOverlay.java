/*
 * Stand-in for the Wear OS support library's ConfirmationOverlay (no registry serves it): a short
 * message laid over an activity's window, removed after a moment.
 */
package android.support.wearable.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ConfirmationOverlay {

    public static final int SUCCESS_ANIMATION = 0;
    public static final int FAILURE_ANIMATION = 1;

    private static final long DISPLAY_MS = 1000;

    private int type = SUCCESS_ANIMATION;

    public ConfirmationOverlay setType(int type) {
        this.type = type;
        return this;
    }

    public void showOn(Activity activity) {
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        final TextView overlay = new TextView(activity);
        overlay.setGravity(Gravity.CENTER);
        overlay.setText(type == SUCCESS_ANIMATION ? "\u2713" : "\u2717");
        root.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        new Handler(Looper.getMainLooper()).postDelayed(() -> root.removeView(overlay), DISPLAY_MS);
    }
}
