/*
 * Shows one selectable row per WeatherUpdateTime value, each tied to the WEATHER_UPDATE_TIME
 * preference, and closes itself shortly after any tap. The tap goes to the base handler first. The
 * screen then finishes, and WeatherActivity rebuilds its rows on resume.
 */
package watch.richface.androidwear.fury.activity;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.fury.R;
import watch.richface.androidwear.fury.settings.EnumSettingsItem;
import watch.richface.androidwear.fury.settings.SettingsItem;
import watch.richface.shared.settings.enums.WeatherUpdateTime;

public class WeatherUpdateTimeActivity extends BaseSettingsWearableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics.logEvent("WEAR_WEATHER_UPDATE_ACTIVITY", null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.title_weather_update_time);
    }

    @Override
    public void loadSettingItems() {
        List<SettingsItem> settingsItemList = new ArrayList<>();
        // Rows follow the enum's declaration order, with each row's icon and label taken from the
        // constant.
        for (WeatherUpdateTime type : WeatherUpdateTime.values()) {
            settingsItemList.add(new EnumSettingsItem(type.getIconId(),
                    getString(type.getResourceId()),
                    type,
                    "WEATHER_UPDATE_TIME"));
        }
        settingItemListView.setSettingsItems(settingsItemList);
    }

    @Override
    public void onItemClicked(SettingsItem item) {
        // super runs first so the choice is handled before the delayed finish.
        super.onItemClicked(item);
        finishWithDelay();
    }
}
