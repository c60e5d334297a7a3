/*
 * A LinearLayout used as a Google sign-in button. It inflates its own child layout, binds the
 * label through ButterKnife, and lets callers switch the label between sign-in and sign-out text.
 * Every constructor funnels into the four-argument one, which calls the LinearLayout constructor
 * added in API 21.
 */
package watch.richface.androidwear.fury.activity;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import watch.richface.androidwear.fury.R;

public class WearGoogleSignInButton extends LinearLayout {
    @BindView(R.id.txt_google_sign_inout)
    TextView signInOutTextView;

    public WearGoogleSignInButton(Context context) {
        this(context, null);
    }

    public WearGoogleSignInButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WearGoogleSignInButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public WearGoogleSignInButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // Inflating with this view as parent attaches the children to it, so the label exists
        // before binding looks it up.
        View v = LayoutInflater.from(context).inflate(R.layout.wear_google_signin_btn_layout, this);
        ButterKnife.bind(this, v);

        // Content is start-aligned and vertically centred, and the view can take focus.
        this.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        this.setFocusable(true);
    }

    /**
     * Valid only after construction has bound the label; true shows the sign-out string and false
     * the sign-in string.
     */
    public void setSignInOut(boolean isSignedIn) {
        signInOutTextView.setText(isSignedIn ?
        getContext().getResources().getString(R.string.sign_out_from_google) :
        getContext().getResources().getString(R.string.sign_in_with_google));
    }
}
