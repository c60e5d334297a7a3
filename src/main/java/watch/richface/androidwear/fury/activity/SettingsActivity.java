/*
 * Builds the watch's main settings list. It holds rows that open the weather, Google Fit and
 * screen-time screens, plus rows bound to boolean preference keys. Which rows appear depends on
 * the ConfigData premium flag and on WearDeviceUtil.isWear2. The list is rebuilt in onResume so it
 * reflects the current state of both checks each time the screen is shown.
 */
package watch.richface.androidwear.fury.activity;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.fury.R;
import watch.richface.androidwear.fury.settings.BoolPrefSettingsItem;
import watch.richface.androidwear.fury.settings.PendingIntentSettingsItem;
import watch.richface.androidwear.fury.settings.SettingsItem;
import watch.richface.androidwear.fury.util.WearDeviceUtil;
import watch.richface.shared.settings.ConfigData;

public class SettingsActivity extends BaseSettingsWearableActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    loadItemsOnCreateView();
    // Logs one analytics event each time this screen is created.
    mFirebaseAnalytics.logEvent("WEAR_SETTINGS_ACTIVITY", null);
  }

  @Override public String getHeaderTitle() {
    return getString(R.string.title_settings);
  }

  @Override public int getLayoutId() {
    return R.layout.activity_settings;
  }

  /**
   * Returns false; the items are loaded in onResume instead.
   */
  @Override protected boolean loadItemsOnCreateView() {
    return false;
  }

  @Override public void loadSettingItems() {
    // A new list is built on every call, so repeated calls from onResume never duplicate rows.
    List<SettingsItem> itemList = new ArrayList<>();

    itemList.add(new PendingIntentSettingsItem(R.drawable.ic_settings_weather,getString(R.string.title_settings_weather),
        getIntent(this, WeatherActivity.class), null));
    // Premium is checked twice so that the screen-time row, shown to everyone, sits between the
    // Google Fit row and the premium toggles.
    if (ConfigData.get().isPremium()) {
      itemList.add(
          new PendingIntentSettingsItem(R.drawable.ic_settings_google_fit,getString(R.string.title_settings_google_fit),
              getIntent(this, WearGoogleFitActivity.class), null));
    }
    itemList.add(new PendingIntentSettingsItem(R.drawable.ic_settings_screen_time_default,
        getString(R.string.title_screen_time),
        getIntent(this, ScreenTimeActivity.class), "SCREEN_TIME"));

    // These five rows appear only for premium users; each is bound to the preference key given
    // last.
    if (ConfigData.get().isPremium()) {
      itemList.add(new BoolPrefSettingsItem(R.drawable.ic_settings_tap_indicators,
          getString(R.string.title_settings_show_tap_indicator), "SHOW_TAP_INDICATOR"));
      itemList.add(new BoolPrefSettingsItem(R.drawable.ic_settings_full_ambient,
          getString(R.string.title_settings_ambient_mode), "FULL_AMBIENT"));
      itemList.add(new BoolPrefSettingsItem(R.drawable.ic_settings_color_on_tap,
          getString(R.string.title_settings_tap_color), "COLOR_ON_TAP"));

      itemList.add(new BoolPrefSettingsItem(R.drawable.ic_settings_show_hands,
          getString(R.string.title_settings_show_hands), "KEY_SHOW_HANDS"));
      itemList.add(new BoolPrefSettingsItem(R.drawable.ic_settings_vibrate_on_hour,
          getString(R.string.title_settings_vibrate_on_hour), "VIBRATE_HOUR"));
    }

    // Shown to all users regardless of premium status.
    itemList.add(new BoolPrefSettingsItem(R.drawable.ic_settings_digital_am_12,
        getString(R.string.title_settings_digital_clock), "24_DIGITAL_CLOCK"));
    itemList.add(new BoolPrefSettingsItem(R.drawable.ic_settings_thick_seconds,
        getString(R.string.title_settings_seconds_smooth), "SECONDS_SMOOTH"));

    itemList.add(new BoolPrefSettingsItem(R.drawable.ic_settings_leading_zero,
        getString(R.string.title_settings_leading_zero), "LEADING_ZERO"));
    // The card options are added only on devices where isWear2 returns false.
    if (!WearDeviceUtil.isWear2()) {
      itemList.add(new BoolPrefSettingsItem(R.drawable.ic_settings_transcluent_card,
          getString(R.string.title_settings_translucent_card), "TRANSLUCENT_CARD"));
      itemList.add(new BoolPrefSettingsItem(R.drawable.ic_settings_small_card,
          getString(R.string.title_settings_small_cards), "SMALL_CARDS"));
    }
    settingItemListView.setSettingsItems(itemList);
  }

  @Override protected void onResume() {
    super.onResume();
    // Rebuilding here lets premium-dependent rows appear or disappear whenever the screen returns
    // to the foreground.
    loadSettingItems();
  }
}
