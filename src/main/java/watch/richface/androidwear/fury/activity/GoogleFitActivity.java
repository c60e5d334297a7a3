package watch.richface.androidwear.fury.activity;

import watch.richface.shared.settings.constants.GoogleFitConstants;
import watch.richface.shared.util.Sender;

/**
 * The phone's Google Fit screen: signs in to Google for Fit on the phone and tells the watch.
 */
public class GoogleFitActivity extends GoogleSignInActivity {

    @Override
    protected String getLoginKey() {
        return GoogleFitConstants.KEY_GOOGLE_FIT_LOGIN_ON_PHONE;
    }

    @Override
    protected void onSignInChanged(boolean isSignedIn) {
        Sender.sendData(this, GoogleFitConstants.KEY_GOOGLE_FIT_LOGIN_ON_PHONE, isSignedIn);
    }
}
