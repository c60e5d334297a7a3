/*
 * Lists six activity goals: steps, walking, running, biking, distance and calories. Each entry
 * opens GoogleFitGoalsEditActivity with that goal's preference key in the "GOALS_PREF" extra. The
 * key string is also passed to the item itself. The list is rebuilt and the adapter refreshed in
 * onResume, so a goal saved in the editor shows up when the user comes back.
 */
package watch.richface.androidwear.fury.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.fury.R;
import watch.richface.androidwear.fury.settings.PendingIntentSettingsItem;
import watch.richface.androidwear.fury.settings.SettingsItem;

public class GoogleFitGoalsActivity extends BaseSettingsWearableActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics.logEvent("WEAR_GOALS_ACTIVITY", null);

    }

    @Override public String getHeaderTitle() {
        return getString(R.string.title_settings_google_fit_goals);
    }

    @Override public void loadSettingItems() {

        List<SettingsItem> googleFitItems = new ArrayList<>();

        // Request codes 0 to 5 give each goal its own PendingIntent. With FLAG_CANCEL_CURRENT,
        // each rebuild replaces the earlier one with fresh extras.
        googleFitItems.add(new PendingIntentSettingsItem(R.drawable.ic_settings_steps, 
                getString(R.string.title_steps),
                PendingIntent.getActivity(this, 0, getIntent("KEY_GOALS_STEPS"), PendingIntent.FLAG_CANCEL_CURRENT),
                "KEY_GOALS_STEPS"));


        googleFitItems.add(new PendingIntentSettingsItem(R.drawable.ic_settings_walking, 
                getString(R.string.title_walking),
                PendingIntent.getActivity(this, 1, getIntent("KEY_GOALS_WALKING"), PendingIntent.FLAG_CANCEL_CURRENT),
                "KEY_GOALS_WALKING"));


        googleFitItems.add(new PendingIntentSettingsItem(R.drawable.ic_settings_running,
                getString(R.string.title_running),
                PendingIntent.getActivity(this, 2, getIntent("KEY_GOALS_RUNNING"), PendingIntent.FLAG_CANCEL_CURRENT),
                "KEY_GOALS_RUNNING"));


        googleFitItems.add(new PendingIntentSettingsItem(R.drawable.ic_settings_biking, 
                getString(R.string.title_biking),
                PendingIntent.getActivity(this, 3, getIntent("KEY_GOALS_BIKING"), PendingIntent.FLAG_CANCEL_CURRENT),
                "KEY_GOALS_BIKING"));


        googleFitItems.add(new PendingIntentSettingsItem(R.drawable.ic_settings_distance,
                getString(R.string.title_distance),
                PendingIntent.getActivity(this, 4, getIntent("KEY_GOALS_DISTANCE"), PendingIntent.FLAG_CANCEL_CURRENT),
                "KEY_GOALS_DISTANCE"));


        googleFitItems.add(new PendingIntentSettingsItem(R.drawable.ic_settings_calories, 
                getString(R.string.title_calories),
                PendingIntent.getActivity(this, 5, getIntent("KEY_GOALS_CALORIES"), PendingIntent.FLAG_CANCEL_CURRENT),
                "KEY_GOALS_CALORIES"));

        settingItemListView.setSettingsItems(googleFitItems);
    }

    @Override protected void onResume() {
        super.onResume();
        // The edit screen finishes straight back here, so reloading on resume shows the saved
        // value.
        loadSettingItems();
        settingItemListView.getAdapter().notifyDataSetChanged();

    }

    /**
     * Overloads Activity.getIntent() with a String parameter. The no-argument method that returns
     * the launching intent is unaffected.
     */
    private Intent getIntent(String goalsPref) {
        Intent intent = new Intent(this, GoogleFitGoalsEditActivity.class);
        intent.putExtra("GOALS_PREF", goalsPref);
        return intent;
    }

    @Override public int getLayoutId() {
        return R.layout.activity_settings;
    }

    /**
     * Returns false so the base class leaves item loading to onResume.
     */
    @Override protected boolean loadItemsOnCreateView() {
        return false;
    }
}
