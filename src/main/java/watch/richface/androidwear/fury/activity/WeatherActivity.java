/*
 * Builds the watch's weather settings screen and handles taps on its value rows. loadSettingItems
 * assembles the rows, and onResume rebuilds them every time the screen comes back, so values
 * changed on the provider, update-time or location screens show up. Tapping the unit row flips
 * between Celsius and Fahrenheit in preferences. Tapping the location row either opens the city
 * search or switches back to automatic. Taps on any other kind of row go to the base class.
 */
package watch.richface.androidwear.fury.activity;

import android.content.Intent;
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
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.constants.WeatherConstants;
import watch.richface.shared.settings.enums.WeatherLocation;
import watch.richface.shared.settings.enums.WeatherUnit;

public class WeatherActivity extends BaseSettingsWearableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs a screen-open analytics event with no parameters.
        mFirebaseAnalytics.logEvent("WEAR_WEATHER_ACTIVITY", null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.title_settings_weather);
    }

    /**
     * The order of the add calls sets the row order, and each string key is the preference key
     * that row is tied to.
     */
    @Override
    public void loadSettingItems() {
        List<SettingsItem> settingsItemList = new ArrayList<>();
        // The provider and update-time rows are added only for premium users.
        if (ConfigData.get().isPremium()) {
            settingsItemList.add(new PendingIntentSettingsItem(R.drawable.ic_settings_providers,
                    getString(R.string.title_weather_providers),
                    getIntent(this, WeatherProvidersActivity.class),
                    "WEATHER_PROVIDER"));
        }
        // The location row needs both Wear 2 and premium.
        if (WearDeviceUtil.isWear2() && ConfigData.get().isPremium()) {
            settingsItemList.add(new StringValueSettingsItem(R.drawable.ic_settings_weather_location_type,
                    getString(R.string.title_weather_location),
                    "WEATHER_LOCATION"));
        }
        if (ConfigData.get().isPremium()) {
            settingsItemList.add(new PendingIntentSettingsItem(R.drawable.ic_settings_weather_updatetime,
                    getString(R.string.title_settings_update_time),
                    getIntent(this, WeatherUpdateTimeActivity.class),
                    "WEATHER_UPDATE_TIME"));
        }
        // The unit row is added unconditionally, so a non-premium user sees only this row.
        settingsItemList.add(new StringValueSettingsItem(R.drawable.ic_settings_weather_units,
                getString(R.string.title_settings_weather_units),
                "WEATHER_UNIT"));
        settingItemListView.setSettingsItems(settingsItemList);
    }

    /**
     * The rows are rebuilt on every resume rather than at creation, so returning from a sub-screen
     * shows the values it saved.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadSettingItems();
        // Tells the adapter to redraw the rows that were just replaced.
        settingItemListView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onItemClicked(SettingsItem item) {
        if (item instanceof StringValueSettingsItem) {
            StringValueSettingsItem stringValueItem = (StringValueSettingsItem) item;
            // An item with an empty preference key gets no action.
            if (!TextUtils.isEmpty(stringValueItem.prefKey)) {
                Object prefValue;
                switch (stringValueItem.prefKey) {
                    // When nothing is stored, the default from WeatherConstants is used. If the
                    // stored location is AUTOMATIC, the tap opens the search screen. Any other
                    // value, such as CUSTOM, is reset to AUTOMATIC, so repeated taps alternate
                    // between the two.
                    case "WEATHER_LOCATION":
                        prefValue = PreferencesUtil.getPrefs(this,
                                stringValueItem.prefKey, (String) WeatherConstants.getInstance()
                                        .getDefaultValue(stringValueItem.prefKey));
                        WeatherLocation location = WeatherLocation.getLocationByName((String) prefValue);
                        if (WeatherLocation.AUTOMATIC.equals(location)) {
                            startActivity(new Intent(this, WeatherLocationActivity.class));
                        } else {
                            PreferencesUtil.savePrefs(this, stringValueItem.prefKey, WeatherLocation.AUTOMATIC.toString());
                        }
                        break;
                    case "WEATHER_UNIT":
                        prefValue = PreferencesUtil.getPrefs(this,
                                stringValueItem.prefKey, (String) WeatherConstants.getInstance()
                                        .getDefaultValue(stringValueItem.prefKey));
                        WeatherUnit unit = WeatherUnit.getUnitByName((String) prefValue);
                        // Toggle: a stored CELSIUS becomes FAHRENHEIT, and any other result
                        // becomes CELSIUS.
                        if (WeatherUnit.CELSIUS.equals(unit)) {
                            unit = WeatherUnit.FAHRENHEIT;
                        } else {
                            unit = WeatherUnit.CELSIUS;
                        }
                        PreferencesUtil.savePrefs(this, stringValueItem.prefKey, unit.toString());
                        break;
                }
            }
        } else {
            // Non-string rows, which are the pending-intent rows, are handled by the base class.
            super.onItemClicked(item);
        }
    }

    /**
     * Returns false because the rows are loaded from onResume instead.
     */
    @Override
    protected boolean loadItemsOnCreateView() {
        return false;
    }
}
