/*
 * Lists the Google Fit settings: sign-in, update time, distance unit and goals. The sign-in row
 * opens GoogleSignInActivity on Wear 2 devices and GoogleFitOpenOnPhoneActivity elsewhere. Taps on
 * the distance-unit row are handled here rather than in the base class, flipping the stored
 * DISTANCE_UNIT between KM and MILES. onResume rebuilds the list and notifies the adapter, so rows
 * show current values whenever the screen returns.
 */
package watch.richface.androidwear.fury.activity;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.fury.R;
import watch.richface.androidwear.fury.settings.PendingIntentSettingsItem;
import watch.richface.androidwear.fury.settings.SettingsItem;
import watch.richface.androidwear.fury.settings.StringValueSettingsItem;
import watch.richface.androidwear.fury.util.WearDeviceUtil;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.constants.GoogleFitConstants;
import watch.richface.shared.settings.enums.DistanceUnit;

public class WearGoogleFitActivity extends BaseSettingsWearableActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Logs one analytics event each time this screen is created.
    mFirebaseAnalytics.logEvent("WEAR_GOOGLE_FIT_ACTIVITY", null);

  }

  @Override public String getHeaderTitle() {
    return getString(R.string.title_settings_google_fit);
  }

  @Override public int getLayoutId() {
    return R.layout.activity_settings;
  }

  @Override protected boolean loadItemsOnCreateView() {
    // Returns false; the items are loaded in onResume instead.
    return false;
  }

  @Override public void loadSettingItems() {
    final List<SettingsItem> itemList = new ArrayList<>();
    // Both branches use the same icon, title and key; only the activity the row opens differs by
    // platform.
    if(WearDeviceUtil.isWear2()) {
      itemList.add(new PendingIntentSettingsItem(R.drawable.google_standard_color_22,getString(R.string.title_settings_google_sign_in),
          getIntent(this, GoogleSignInActivity.class), "KEY_GOOGLE_LOGIN"));
    } else {
      itemList.add(new PendingIntentSettingsItem(R.drawable.google_standard_color_22,getString(R.string.title_settings_google_sign_in),
          getIntent(this, GoogleFitOpenOnPhoneActivity.class), "KEY_GOOGLE_LOGIN"));
    }
    itemList.add(
        new PendingIntentSettingsItem(R.drawable.ic_settings_weather_updatetime,getString(R.string.title_settings_update_time),
            getIntent(this, GoogleFitUpdateTimeActivity.class), "GOOGLE_UPDATE_TIME"));
    // This row opens nothing; its taps are handled by onItemClicked below.
    itemList.add(new StringValueSettingsItem(R.drawable.ic_settings_distance_units,getString(R.string.title_settings_distance_units),
        "DISTANCE_UNIT"));
    itemList.add(new PendingIntentSettingsItem(R.drawable.ic_settings_goals_flag,getString(R.string.title_settings_google_fit_goals),
        getIntent(this, GoogleFitGoalsActivity.class), null));
    settingItemListView.setSettingsItems(itemList);
  }

  @Override protected void onResume() {
    super.onResume();
    loadSettingItems();
    // The adapter is told to redraw after the fresh list has been set.
    settingItemListView.getAdapter().notifyDataSetChanged();

  }

  @Override public void onItemClicked(SettingsItem item) {
    // Only StringValueSettingsItem rows are intercepted; every other row goes to the base class
    // handling.
    if (item instanceof StringValueSettingsItem) {
      StringValueSettingsItem sv = (StringValueSettingsItem) item;
      // A row with an empty or null key does nothing when tapped.
      if (!TextUtils.isEmpty(sv.prefKey)) {
        switch (sv.prefKey) {
          case "DISTANCE_UNIT":
            // Toggle between kilometres and miles
            DistanceUnit distanceUnit = GoogleFitConstants.getDistanceUnit(this);
            // Any value other than KM, MILES included, becomes KM, so successive taps go KM to
            // MILES to KM.
            if (DistanceUnit.KM.equals(distanceUnit)) {
              distanceUnit = DistanceUnit.MILES;
            } else {
              distanceUnit = DistanceUnit.KM;
            }
            // Stored in the enum's toString form under the row's own key, which in this switch is
            // DISTANCE_UNIT.
            PreferencesUtil.savePrefs(this, sv.prefKey, distanceUnit.toString());
            break;
        }
      }

    } else {
      super.onItemClicked(item);
    }
  }
}
