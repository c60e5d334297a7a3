/*
 * Shared base for the watch settings screens. onCreate inflates the subclass layout, binds the
 * views, sets the header title and click listener, optionally loads the items, and on Wear 2 plays
 * a circular reveal once the layout is ready. Subclasses supply the title, layout and items. A
 * click runs onItemClicked, which defers SettingsItemUtil by 500 ms and logs an analytics event;
 * the clicked row is then redrawn at 600 ms. Between onStart and onStop, each changed
 * default-preference key is packed into a DataMap and passed to Sender.sendDataMap.
 */
package watch.richface.androidwear.fury.activity;

import android.animation.Animator;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.wearable.activity.WearableActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.wearable.DataMap;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

import watch.richface.androidwear.fury.R;
import watch.richface.androidwear.fury.settings.SettingsItem;
import watch.richface.androidwear.fury.settings.WearableSettingListView;
import watch.richface.androidwear.fury.util.SettingsItemUtil;
import watch.richface.androidwear.fury.util.WearDeviceUtil;
import watch.richface.shared.preference.TypeUtil;
import watch.richface.shared.util.Sender;

public abstract class BaseSettingsWearableActivity extends WearableActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    protected static final String TAG = "BaseSettingsWActivity";
    @SuppressWarnings({"unused","WeakerAccess"})
    @BindView(R.id.linear_layout_setting_container) LinearLayout linearLayoutContainer;
    @SuppressWarnings({"unused","WeakerAccess"})
    @BindView(R.id.settings_list) WearableSettingListView settingItemListView;
    /**
     * Firebase analytics instance
     */
    protected FirebaseAnalytics mFirebaseAnalytics;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the bound views up in it and
        // throws if a required one is missing.
        setContentView(getLayoutId());
        // Assigned here so subclasses can log events right after super.onCreate returns.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        ButterKnife.bind(this);
        ((TextView) settingItemListView.inflateHeaderView(R.layout.list_header).findViewById(android.R.id.title)).setText(getHeaderTitle());
        settingItemListView.setClickListener(new WearableSettingListView.ClickListener() {
            @Override public void onItemClicked(final SettingsItem item, final int position) {
                Log.d(TAG, "onItemClicked: Setting item: " + item.title);
                BaseSettingsWearableActivity.this.onItemClicked(item);

                new Handler().postDelayed(new Runnable() {
                    @Override public void run() {
                        // 600 ms is later than the 500 ms delayed item handling, so the row is
                        // redrawn after that work has run.
                        settingItemListView.getAdapter().notifyItemChanged(position);
                    }
                }, 600);


            }

            @Override public void onHeaderClicked() {

            }
        });

        // Subclasses that return false load their items in onResume instead, so the list is
        // rebuilt each time they come back to the front.
        if (loadItemsOnCreateView()) {
            loadSettingItems();
        }
        if (WearDeviceUtil.isWear2()) {
            linearLayoutContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override public void onGlobalLayout() {
                    // Global layout fires on every layout pass, so the listener removes itself
                    // first and the reveal plays only once.
                    linearLayoutContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    circularRevealActivity();
                }
            });
        }
    }

    @Override protected void onStart() {
        // Registration here is paired with the unregister in onStop, so preference changes are
        // forwarded only while the activity is started.
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
        super.onStart();
    }

    @Override protected void onStop() {
        super.onStop();
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
    }

    protected PendingIntent getIntent(Context context, Class activityClass) {
        // FLAG_CANCEL_CURRENT cancels any existing matching PendingIntent with request code 0
        // before a new one is created.
        return PendingIntent.getActivity(context, 0, new Intent(this, activityClass), PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Whether the settings items are loaded while the activity is created
     *
     * @return true to load the settings items in onCreate
     */
    protected boolean loadItemsOnCreateView() {
        // Default is true: items are loaded during onCreate.
        return true;
    }

    /**
     * The title of the header on the settings page
     *
     * @return settings activity header title
     */
    public abstract String getHeaderTitle();

    /**
     * Load the required settings items into activity list
     */
    public abstract void loadSettingItems();

    @Override public void onSharedPreferenceChanged(SharedPreferences settings, String key) {
        Log.d(TAG, "onSharedPreferenceChanged() called with: key = [" + key + "]");
        // The value is read through getAll so that any stored type can be forwarded; a removed key
        // yields null here.
        Map<String, ?> prefs = settings.getAll();
        DataMap dataMap = new DataMap();
        TypeUtil.saveObject(dataMap, key, prefs.get(key));

        Sender.sendDataMap(this, dataMap);
    }

    protected void finishWithDelay() {
        // Runs finish on the main thread after 500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                finish();
            }
        }, 500);

    }

    public abstract int getLayoutId();

    public void onItemClicked(final SettingsItem settingsItem) {
        // SettingsItemUtil is deferred by 500 ms, but the analytics event below is logged right
        // away.
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                SettingsItemUtil.onItemClicked(BaseSettingsWearableActivity.this, settingsItem);
            }
        }, 500);
        mFirebaseAnalytics.logEvent("WEAR_SELECT_ITEM", null);
    }

    protected void circularRevealActivity() {

        // The reveal grows from the top-right corner; for a 320×290 list the centre is (320, 0)
        // and the final radius is 320.
        int cx = settingItemListView.getWidth();
        int cy = 0;

        int finalRadius = Math.max(settingItemListView.getWidth(), settingItemListView.getHeight());

        Animator circularReveal = ViewAnimationUtils.createCircularReveal(settingItemListView, cx, cy, 0, finalRadius);
        circularReveal.setDuration(500);

        // make the view visible and start the animation
        settingItemListView.setVisibility(View.VISIBLE);
        circularReveal.start();
    }
}
