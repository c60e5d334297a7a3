/*
 * Builds a single-choice list with one row per BgHoverTypes value, all tied to the
 * "BG_HOVER_NUMBER" key, and closes shortly after a row is picked; the base class does the click
 * handling and forwards any resulting preference change.
 */
package watch.richface.androidwear.fury.activity;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.fury.R;
import watch.richface.androidwear.fury.settings.EnumSettingsItem;
import watch.richface.androidwear.fury.settings.SettingsItem;
import watch.richface.shared.settings.enums.BgHoverTypes;

public class BackgroundHoverActivity extends BaseSettingsWearableActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public String getHeaderTitle() {
        return getString(R.string.title_settings_background_type);
    }

    @Override
    public void loadSettingItems() {
        final List<SettingsItem> settingsItems = new ArrayList<>();
        for (BgHoverTypes bgHoverTypes : BgHoverTypes.values()) {
            // Rows follow the enum's declaration order, each using that constant's drawable and
            // string resources.
            settingsItems.add(new EnumSettingsItem(bgHoverTypes.getDrawableId(), getString(bgHoverTypes.getResourceId()), bgHoverTypes, "BG_HOVER_NUMBER"));
        }
        settingItemListView.setSettingsItems(settingsItems);
    }

    @Override
    public void onItemClicked(SettingsItem settingsItem) {
        super.onItemClicked(settingsItem);
        // The base click work and this finish are both posted 500 ms ahead on the main looper, so
        // the item is handled before the activity closes.
        finishWithDelay();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }
}
