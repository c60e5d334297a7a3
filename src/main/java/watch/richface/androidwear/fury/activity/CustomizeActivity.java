/*
 * Top-level customise menu with entries for complications and colours. The complications entry
 * appears only when ConfigData reports a premium user. The list is built in onResume rather than
 * at view creation, so the premium check is repeated each time the screen returns.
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
import watch.richface.shared.settings.ConfigData;

public class CustomizeActivity extends BaseSettingsWearableActivity {

    @Override protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mFirebaseAnalytics.logEvent("WEAR_CUSTOMIZE_ACTIVITY", null);
    }

    @Override public String getHeaderTitle() {
        return getString(R.string.title_settings_customize);
    }

    @Override public void loadSettingItems() {
        List<SettingsItem> settingsItems = new ArrayList<>();

        // Non-premium users see only the colours entry.
        if (ConfigData.get()
                      .isPremium()) {
            settingsItems.add(new PendingIntentSettingsItem(
                    R.drawable.ic_settings_complications,
                    getString(R.string.title_settings_complications),
                    PendingIntent.getActivity(this, 0, new Intent(this, ComplicationsActivity.class), 0),
                    null));
        }

        settingsItems.add(new PendingIntentSettingsItem(R.drawable.ic_settings_colors,
                getString(R.string.title_settings_colors),
                PendingIntent.getActivity(this, 0, new Intent(this, ColorsActivity.class), 0),
                null));
        settingItemListView.setSettingsItems(settingsItems);
    }

    @Override protected void onResume() {
        super.onResume();
        // Rebuilding here applies the premium check again on every resume.
        loadSettingItems();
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
