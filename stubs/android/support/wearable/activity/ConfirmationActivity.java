/*
 * Stand-in for the Wear OS support library's ConfirmationActivity (no registry serves it): shows
 * its message for a moment, then finishes.
 */
package android.support.wearable.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class ConfirmationActivity extends Activity {

    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_ANIMATION_TYPE = "animation_type";
    public static final int SUCCESS_ANIMATION = 1;
    public static final int OPEN_ON_PHONE_ANIMATION = 2;
    public static final int FAILURE_ANIMATION = 3;

    private static final long DISPLAY_MS = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setText(getIntent().getStringExtra(EXTRA_MESSAGE));
        setContentView(message);
        new Handler(Looper.getMainLooper()).postDelayed(this::finish, DISPLAY_MS);
    }
}
