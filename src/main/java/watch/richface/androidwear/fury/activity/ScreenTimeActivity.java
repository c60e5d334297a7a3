/*
 * Offers every ScreenTime value as a settings row stored under SCREEN_TIME, and closes after a
 * choice. Title, layout and items come from here; click handling is inherited from
 * BaseSettingsWearableActivity.
 */
package watch.richface.androidwear.fury.activity;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.fury.R;
import watch.richface.androidwear.fury.settings.EnumSettingsItem;
import watch.richface.androidwear.fury.settings.SettingsItem;
import watch.richface.shared.settings.enums.ScreenTime;

public class ScreenTimeActivity extends BaseSettingsWearableActivity {

  @Override public String getHeaderTitle() {
    return getString(R.string.title_weather_screen_time);
  }

  @Override public int getLayoutId() {
    return R.layout.activity_settings;
  }

  @Override public void loadSettingItems() {
    final List<SettingsItem> itemList = new ArrayList<>();
    // One row per enum constant in declaration order, so a new ScreenTime constant appears in the
    // list without changes here.
    for (ScreenTime screenTime : ScreenTime.values()) {
      itemList.add(new EnumSettingsItem(screenTime.getIconId(), getString(screenTime.getResourceId()),
          screenTime, "SCREEN_TIME"));
    }
    settingItemListView.setSettingsItems(itemList);
  }

  @Override public void onItemClicked(SettingsItem item) {
    super.onItemClicked(item);
    // The inherited click handling runs first, then the screen closes after a delay.
    finishWithDelay();
  }
}
