package watch.richface.androidwear.fury.activity;

import android.os.Bundle;
import android.support.wearable.activity.WearableActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.constants.GoogleFitConstants;

/**
 * Signs the user in to Google for Google Fit, or out again, with one button; the state is kept
 * under getLoginKey() and the account under ACCOUNT_EMAIL.
 */
public class GoogleSignInActivity extends WearableActivity {

    private WearGoogleSignInButton signInButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        signInButton = new WearGoogleSignInButton(this);
        signInButton.setOnClickListener(v -> toggleSignIn());
        setContentView(signInButton);
        signInButton.setSignInOut(isSignedIn());
    }

    protected String getLoginKey() {
        return GoogleFitConstants.KEY_GOOGLE_LOGIN;
    }

    /**
     * Called with the new state after each sign-in or sign-out.
     */
    protected void onSignInChanged(boolean isSignedIn) {
    }

    private boolean isSignedIn() {
        return PreferencesUtil.getPrefs(this, getLoginKey(), false);
    }

    private void toggleSignIn() {
        GoogleSignInClient client = GoogleSignInClient.get();
        if (isSignedIn()) {
            client.signOut();
            PreferencesUtil.savePrefs(this, GoogleFitConstants.ACCOUNT_EMAIL, "");
        } else {
            PreferencesUtil.savePrefs(this, GoogleFitConstants.ACCOUNT_EMAIL, client.signIn());
        }
        PreferencesUtil.savePrefs(this, getLoginKey(), client.getSignedInAccount() != null);
        signInButton.setSignInOut(isSignedIn());
        onSignInChanged(isSignedIn());
    }
}
