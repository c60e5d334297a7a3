/*
 * Offers one button that sends the user to the phone. On Wear 2 it first looks up connected nodes
 * in a background task, and the result decides both the labels shown and what a tap does. With
 * nodes present, or on older Wear versions, a tap asks the phone through Sender to open its
 * settings, shows the open-on-phone confirmation and finishes. With no nodes on Wear 2, a tap
 * opens this app's Play Store page on the phone through RemoteIntent. appInstalled is the state
 * shared between the node lookup and the click handler.
 */
package watch.richface.androidwear.fury.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.content.ContextCompat;
import android.support.wearable.activity.ConfirmationActivity;
import android.support.wearable.activity.WearableActivity;
import android.support.wearable.view.ConfirmationOverlay;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.wearable.Node;
import com.google.android.wearable.intent.RemoteIntent;

import java.util.Set;

import watch.richface.androidwear.fury.R;
import watch.richface.androidwear.fury.util.CheckPhoneAvailabilityCallback;
import watch.richface.androidwear.fury.util.WearDeviceUtil;
import watch.richface.shared.connection.WearConnectionHelper;
import watch.richface.shared.util.Sender;

/**
 * Opens the settings on the phone, or the Play Store on the phone when the mobile app is missing.
 */
public class MoreSettingsOnPhoneActivity extends WearableActivity {

    private static final String TAG = "MoreSettingsOnPhoneActivity";
    @BindView(R.id.informational_text_view)
    public TextView informationalTextView;
    @BindView(R.id.title_button)
    public TextView titleTextView;
    @BindView(R.id.btn_open_phone)
    public ImageView openOnPhoneButton;
    /**
     * Stays false until the node lookup returns, so a tap before then on Wear 2 takes the Play
     * Store path.
     */
    private boolean appInstalled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_settings_on_phone);
        ButterKnife.bind(this);
        if (WearDeviceUtil.isWear2()) {
            CheckPhoneAvailabilityTask phoneAvailabilityTask = new CheckPhoneAvailabilityTask(this, new CheckPhoneAvailabilityCallback() {
                @Override
                public void onRetrieveNodes(Set<Node> nodes) {
                    // Any non-empty node set counts as installed, and a null result is treated the
                    // same as an empty one.
                    appInstalled = nodes != null && !nodes.isEmpty();
                    if (!appInstalled) {
                        informationalTextView.setText(R.string.title_missing_app);
                        titleTextView.setText("Install mobile app");
                        openOnPhoneButton.setImageDrawable(ContextCompat.getDrawable(MoreSettingsOnPhoneActivity.this, R.drawable.ic_settings_install_app));
                    } else {
                        informationalTextView.setText(R.string.title_installed_mobile_app);
                        titleTextView.setText("Open on phone");
                        openOnPhoneButton.setImageDrawable(ContextCompat.getDrawable(MoreSettingsOnPhoneActivity.this, R.drawable.open_on_phone));
                    }
                }
            });
            // The lookup runs in the background, and the callback runs on the main thread from
            // onPostExecute, which lets it change the views.
            phoneAvailabilityTask.execute();
        }
    }

    @OnClick({R.id.title_button, R.id.btn_open_phone})
    public void openOnPhone() {
        if (WearDeviceUtil.isWear2()) {
            if (appInstalled) {
                Sender.sendRequestToOpenSettingsInPhone(this);
            } else {
                // This branch is reached only when no node was found; isPlayStoreOnPhone decides
                // between the remote Play Store launch and a short toast.
                if (WearDeviceUtil.isPlayStoreOnPhone(this)) {
                    openGooglePlayStoreOnPhone();
                } else {
                    Toast.makeText(this, "Play Store is not available for a phone device!", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        } else {
            // Before Wear 2 there is no node check, so every tap sends the request and shows the
            // confirmation.
            Sender.sendRequestToOpenSettingsInPhone(this);
        }
        // The install path stays open to show the Play Store's answer or the toast; the other
        // paths show the confirmation animation and finish.
        Intent intent = new Intent(this, ConfirmationActivity.class);
        intent.putExtra(ConfirmationActivity.EXTRA_ANIMATION_TYPE, ConfirmationActivity.OPEN_ON_PHONE_ANIMATION);
        startActivity(intent);
        finish();
    }

    private void openGooglePlayStoreOnPhone() {
        // The URI points at this app's own package on the Play Store.
        String url = "market://details?id=" + getApplicationContext().getPackageName();
        // ACTION_VIEW with CATEGORY_BROWSABLE and a URI is the form
        // RemoteIntent.startRemoteActivity accepts for opening a page on the phone.
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .setData(Uri.parse(url));
        // new Handler() binds to the calling thread's looper, the main thread here, so
        // onReceiveResult can show overlays on this activity.
        RemoteIntent.startRemoteActivity(getApplicationContext(), intent, new ResultReceiver(new Handler()) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                Log.d("TEST", "onReceiveResult() called with: resultCode = [" + resultCode + "], resultData = [" + resultData + "]");
                if (resultCode == RemoteIntent.RESULT_OK) {
                    new ConfirmationOverlay().showOn(MoreSettingsOnPhoneActivity.this);
                } else if (resultCode == RemoteIntent.RESULT_FAILED) {
                    ConfirmationOverlay confirmationOverlay = new ConfirmationOverlay().setType(ConfirmationOverlay.FAILURE_ANIMATION);
                    confirmationOverlay.showOn(MoreSettingsOnPhoneActivity.this);
                } else {
                    // Any result code other than RESULT_OK and RESULT_FAILED ends in an
                    // IllegalStateException.
                    throw new IllegalStateException("Unexpected result " + resultCode);
                }
            }
        });
    }

    /**
     * Fetches the nodes off the main thread and passes them to the callback; being static, it
     * keeps only the context and callback given to its constructor.
     */
    private static class CheckPhoneAvailabilityTask extends AsyncTask<Void, Void, Set<Node>> {

        private Context context;
        private CheckPhoneAvailabilityCallback callback;

        CheckPhoneAvailabilityTask(final Context context, final CheckPhoneAvailabilityCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        @Override
        protected Set<Node> doInBackground(Void... params) {
            // The node lookup runs in doInBackground, so it does not block the UI thread.
            return WearConnectionHelper.getInstance(true).getAllNodes(context);
        }

        @Override
        protected void onPostExecute(Set<Node> result) {
            super.onPostExecute(result);
            // With a null callback the fetched nodes are dropped.
            if (this.callback != null) {
                this.callback.onRetrieveNodes(result);
            }
        }
    }
}
