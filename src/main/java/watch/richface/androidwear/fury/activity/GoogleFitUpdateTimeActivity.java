/*
 * Builds a pick-one list from every GoogleFitUpdateTime option and closes shortly after the user
 * taps one, by overriding the screen hooks of BaseSettingsWearableActivity.
 */
package watch.richface.androidwear.fury.activity;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.fury.R;
import watch.richface.androidwear.fury.settings.EnumSettingsItem;
import watch.richface.androidwear.fury.settings.SettingsItem;
import watch.richface.shared.settings.enums.GoogleFitUpdateTime;

/**
 * Lets the user pick one of the {@link GoogleFitUpdateTime} options.
 */
public class GoogleFitUpdateTimeActivity extends BaseSettingsWearableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics.logEvent("WEAR_GOOGLE_FIT_UPDATE_ACT", null);
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.title_google_update_time);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public void loadSettingItems() {
        List<SettingsItem> settingsItemList = new ArrayList<>();
        for (GoogleFitUpdateTime updateTime : GoogleFitUpdateTime.values()) {
            // Each enum constant becomes one row keyed by "GOOGLE_UPDATE_TIME", in the order of
            // values(), with its icon and label taken from the constant's resource ids.
            settingsItemList.add(new EnumSettingsItem(updateTime.getIconId(), getString(updateTime.getResourceId()), updateTime, "GOOGLE_UPDATE_TIME"));
        }
        settingItemListView.setSettingsItems(settingsItemList);
    }

    @Override
    public void onItemClicked(SettingsItem item) {
        super.onItemClicked(item);
        // finishWithDelay is called only after super.onItemClicked returns.
        finishWithDelay();
    }
}
