/*
 * Shows every BgHueSatColors value as a colour row for either the interactive or the ambient face,
 * chosen by the EXTRA_INTERACTIVE intent flag. Picking a row stores the enum's ordinal under the
 * matching background key and its colour code under the matching text key, then closes after a
 * delay; the base preference listener forwards both writes.
 */
package watch.richface.androidwear.fury.activity;

import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.fury.R;
import watch.richface.androidwear.fury.settings.ColorSettingsItem;
import watch.richface.androidwear.fury.settings.SettingsItem;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.enums.BgHueSatColors;

public class ColorListPickerActivity extends BaseSettingsWearableActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    boolean interactiveColors;

    @Override protected void onCreate(Bundle savedInstanceState) {
        // Must be read before super.onCreate, because the base onCreate sets the header and calls
        // loadSettingItems, which uses this flag.
        interactiveColors = getIntent().getBooleanExtra("EXTRA_INTERACTIVE", false);
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics.logEvent("WEAR_COLOR_PICKER_ACTIVITY", null);
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.title_settings_background_colors);
    }

    @Override
    public void loadSettingItems() {
        final List<SettingsItem> settingsItems = new ArrayList<>();
        for (BgHueSatColors bgHueSatColors : BgHueSatColors.values()) {
            // The key depends on the mode, and the enum ordinal is kept as enumOrderId so it can
            // be saved as the pick.
            ColorSettingsItem colorSettingsItem = new ColorSettingsItem(
                    R.drawable.ic_none,
                    getString(bgHueSatColors.getResourceId()),
                    interactiveColors? "BG_INTERACTIVE_COLOR" : "BG_AMBIENT_COLOR",
                    bgHueSatColors.getColorId(),
                    bgHueSatColors.getResourceId(),
                    bgHueSatColors.ordinal());
            settingsItems.add(colorSettingsItem);
        }
        settingItemListView.setSettingsItems(settingsItems);
    }

    /**
     * Replaces the base handling entirely: no SettingsItemUtil call and no WEAR_SELECT_ITEM event,
     * and rows of any other type are ignored.
     */
    @Override public void onItemClicked(final SettingsItem settingsItem) {

        if (settingsItem instanceof ColorSettingsItem) {
            ColorSettingsItem colorSettingsItem = (ColorSettingsItem) settingsItem;
            PreferencesUtil.savePrefs(this,colorSettingsItem.prefKey,colorSettingsItem.enumOrderId);//save the picked color in shared prefs
            // In interactive mode a pick writes its ordinal to BG_INTERACTIVE_COLOR and its colour
            // code to TEXT_INTERACTIVE_COLOR; ambient mode uses the two AMBIENT keys.
            PreferencesUtil.savePrefs(this,interactiveColors?"TEXT_INTERACTIVE_COLOR":"TEXT_AMBIENT_COLOR",colorSettingsItem.colorCode);//save the picked color in shared prefs
            finishWithDelay();
        }
    }

    @Override public int getLayoutId() {
        return R.layout.activity_settings;
    }
}
