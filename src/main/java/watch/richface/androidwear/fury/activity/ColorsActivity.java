/*
 * Top-level colour menu with two rows, interactive and ambient. Each row opens ColorViewsActivity
 * through a PendingIntent carrying EXTRA_INTERACTIVE set to true or false. The rows are rebuilt on
 * every resume rather than in onCreate.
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

public class ColorsActivity extends BaseSettingsWearableActivity {

    private static final String TAG = "ColorsActivity";

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics.logEvent("WEAR_COLOR_ACTIVITY", null);
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.title_settings_colors);
    }

    @Override
    protected boolean loadItemsOnCreateView() {
        return false;
    }

    @Override
    public void loadSettingItems() {
        final List<SettingsItem> settingsItems = new ArrayList<>();
        Intent interactiveColorIntent = new Intent(this, ColorViewsActivity.class);
        // This flag is what ColorViewsActivity and, through it, ColorListPickerActivity use to
        // choose between the INTERACTIVE and AMBIENT preference keys.
        interactiveColorIntent.putExtra("EXTRA_INTERACTIVE",true);
        Intent ambientColorIntent = new Intent(this, ColorViewsActivity.class);
        ambientColorIntent.putExtra("EXTRA_INTERACTIVE",false);

        // Both intents target the same activity and differ only in extras, which PendingIntent
        // matching ignores. The distinct request codes 0 and 1 keep them separate, so
        // FLAG_CANCEL_CURRENT on one does not cancel the other.
        settingsItems.add(new PendingIntentSettingsItem(R.drawable.ic_settings_interactive, getString(R.string.title_settings_interactive), PendingIntent.getActivity(this,0,interactiveColorIntent,PendingIntent.FLAG_CANCEL_CURRENT),"KEY_INTERACTIVE"));
        settingsItems.add(new PendingIntentSettingsItem(R.drawable.ic_settings_ambient, getString(R.string.title_settings_ambient),PendingIntent.getActivity(this,1,ambientColorIntent,PendingIntent.FLAG_CANCEL_CURRENT),"KEY_AMBIENT"));
        settingItemListView.setSettingsItems(settingsItems);
    }


    @Override protected void onResume() {
        super.onResume();
        // Rebuilding here also creates fresh PendingIntents, replacing those cancelled by
        // FLAG_CANCEL_CURRENT, before the adapter is refreshed.
        loadSettingItems();
        settingItemListView.getAdapter().notifyDataSetChanged();

    }

    @Override public int getLayoutId() {
        return R.layout.activity_settings;
    }
}
