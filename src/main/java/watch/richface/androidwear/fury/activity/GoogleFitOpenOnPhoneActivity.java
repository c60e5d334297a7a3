/*
 * Watch screen whose text and Google icon both ask the paired phone to open Google Fit. A tap logs
 * an analytics event and sends an empty DataMap on the "/fury_wear_open_google_fit_on_phone" path.
 * It then shows the open-on-phone confirmation animation and closes.
 */
package watch.richface.androidwear.fury.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.activity.ConfirmationActivity;
import android.support.wearable.activity.WearableActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.wearable.DataMap;
import com.google.firebase.analytics.FirebaseAnalytics;

import watch.richface.androidwear.fury.R;
import watch.richface.shared.connection.WearConnectionHelper;

public class GoogleFitOpenOnPhoneActivity extends WearableActivity {

	private static final String TAG = "GoogleFitOpenOnPhoneActivity";

	private FirebaseAnalytics mFirebaseAnalytics;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_google_fit_open_phone);

		ButterKnife.bind(this);

		// Set in onCreate before any click can reach openOnPhone, which uses it.
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

	}

	@OnClick({ R.id.txt_google_fit_open_on_phone, R.id.img_google_icon})
	public void openOnPhone() {
		mFirebaseAnalytics.logEvent("WEAR_GOOGLE_FIT_OPEN_PHONE", null);

		// The message is sent asynchronously, so the confirmation and finish below run without
		// waiting for the phone.
		WearConnectionHelper.getInstance(true).sendMessageAsync(this, new DataMap(), "/fury_wear_open_google_fit_on_phone");

		Intent successIntent = new Intent(this, ConfirmationActivity.class);
		successIntent.putExtra(ConfirmationActivity.EXTRA_ANIMATION_TYPE, ConfirmationActivity.OPEN_ON_PHONE_ANIMATION);
		startActivity(successIntent);
		finish();

	}

}
