/*
 * Shows the list of complication kinds that can go in one watch-face slot and saves the user's
 * pick. The launching intent supplies three values: the slot's preference key, the slot id and the
 * supported data types. onCreate builds a per-slot table of ComplicationType arrays, and
 * loadSettingItems turns the chosen slot's array into list items. A click saves the picked enum
 * under the slot key. Picking EXTERNAL also opens the system provider chooser, and
 * onActivityResult then stores the chosen provider's name under a key built from the slot id.
 */
package watch.richface.androidwear.fury.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.wearable.complications.ComplicationHelperActivity;
import android.support.wearable.complications.ComplicationProviderInfo;
import android.util.Log;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import watch.richface.androidwear.fury.R;
import watch.richface.androidwear.fury.service.CoreWatchFace;
import watch.richface.androidwear.fury.settings.EnumSettingsItem;
import watch.richface.androidwear.fury.settings.SettingsItem;
import watch.richface.androidwear.fury.util.WearDeviceUtil;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.ComplicationType;

public class ComplicationPickerActivity extends BaseSettingsWearableActivity {

    /**
     * Request code for the provider chooser; onActivityResult acts only on results that carry it.
     */
    private static final int PROVIDER_CHOOSER_REQUEST_CODE = 1000;
    /**
     * Slot id from the launching intent, or -1 when the extra is missing. It selects the row in
     * complicationTypeArray and is also the complication id given to the provider chooser.
     */
    private int complicationPositionId;
    private int[] supportedTypes;

    /**
     * Keyed by ComplicationPosition ordinal, which is the value ComplicationsActivity sends as
     * EXTRA_COMPLICATION_POSITION_ID.
     */
    private SparseArray<ComplicationType[]> complicationTypeArray = new SparseArray<>();

    /**
     * Preference key that every list item carries and under which a clicked enum is saved.
     */
    private String complicationPositionPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The table and the intent extras are set before super.onCreate, so they are ready if
        // loadSettingItems runs during the base class's creation.
        loadComplicationTypes();
        complicationPositionPref = getIntent().getStringExtra("EXTRA_COMPLICATION_POSITION_PREF");
        complicationPositionId = getIntent().getIntExtra("EXTRA_COMPLICATION_POSITION_ID",-1);
        supportedTypes = getIntent().getIntArrayExtra("EXTRA_COMPLICATION_SUPPORTED_TYPES");
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics.logEvent("WEAR_COMPLICATION_PICK_ACTIVITY", null);
    }

    public void loadComplicationTypes() {
        // All four positions are filled, including TOP, even though ComplicationsActivity offers
        // only RIGHT, BOTTOM and LEFT.
        complicationTypeArray.put(ComplicationPosition.TOP.ordinal(), getComplicationTypes(ComplicationPosition.TOP));
        complicationTypeArray.put(ComplicationPosition.RIGHT.ordinal(), getComplicationTypes(ComplicationPosition.RIGHT));
        complicationTypeArray.put(ComplicationPosition.BOTTOM.ordinal(), getComplicationTypes(ComplicationPosition.BOTTOM));
        complicationTypeArray.put(ComplicationPosition.LEFT.ordinal(), getComplicationTypes(ComplicationPosition.LEFT));
    }

    private ComplicationType[] getComplicationTypes(ComplicationPosition complicationPosition) {
        switch (complicationPosition) {
            case TOP:
                // On Wear 2 the TOP slot gets every ComplicationType constant. Otherwise
                // copyOfRange drops the first constant, so an enum of n constants yields n-1
                // entries.
                if (WearDeviceUtil.isWear2()) { return ComplicationType.values(); }
                else {
                    return Arrays.copyOfRange(ComplicationType.values(), 1, ComplicationType.values().length);
                }
            case RIGHT:
            case BOTTOM:
            case LEFT:
                // The three side slots share one list, chosen only by whether the device runs Wear
                // 2.
                if (WearDeviceUtil.isWear2()) { return getComplicationTypesForWear20(); }
                else {
                    return getComplicationTypesForWear10();
                }
            default:
                return ComplicationType.values();

        }
    }

    @NonNull
    private ComplicationType[] getComplicationTypesForWear20() {
        // Same as the Wear 1.0 list below, with EXTERNAL added at the front. EXTERNAL is the only
        // entry that opens the system provider chooser.
        return new ComplicationType[]{
                ComplicationType.EXTERNAL,
                ComplicationType.NONE,
                ComplicationType.WEATHER,
                ComplicationType.WATCH_BATTERY,
                ComplicationType.PHONE_BATTERY,
                ComplicationType.WATCH_PHONE_BATTERY,
                ComplicationType.FIT_STEPS,
                ComplicationType.FIT_WALKING,
                ComplicationType.FIT_RUNNING,
                ComplicationType.FIT_BIKING,
                ComplicationType.FIT_DISTANCE,
                ComplicationType.FIT_CALORIES,
                ComplicationType.FIT_STATS,
                ComplicationType.HEART_RATE,
                ComplicationType.BUILT_IN_STEPS
        };
    }

    @NonNull
    private ComplicationType[] getComplicationTypesForWear10() {
        return new ComplicationType[]{
                ComplicationType.NONE,
                ComplicationType.WEATHER,
                ComplicationType.WATCH_BATTERY,
                ComplicationType.PHONE_BATTERY,
                ComplicationType.WATCH_PHONE_BATTERY,
                ComplicationType.FIT_STEPS,
                ComplicationType.FIT_WALKING,
                ComplicationType.FIT_RUNNING,
                ComplicationType.FIT_BIKING,
                ComplicationType.FIT_DISTANCE,
                ComplicationType.FIT_CALORIES,
                ComplicationType.FIT_STATS,
                ComplicationType.HEART_RATE,
                ComplicationType.BUILT_IN_STEPS
        };
    }

    @Override public String getHeaderTitle() {
        return getString(R.string.title_settings_complication_choose);
    }

    @Override public void loadSettingItems() {
        List<SettingsItem> settingsItems = new ArrayList<>();

        // SparseArray.get returns the array stored for this slot's ordinal.
        ComplicationType[] complicationTypes = complicationTypeArray.get(complicationPositionId);

        for (ComplicationType complicationType : complicationTypes) {
            // Each item carries its enum and the slot's preference key, which onItemClicked reads
            // back to save the choice.
            settingsItems.add(new EnumSettingsItem(complicationType.getIconId(), getString(complicationType.getResourceId()), complicationType,
                    complicationPositionPref));
        }
        settingItemListView.setSettingsItems(settingsItems);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any other request code, or a cancelled chooser, is ignored and the picker stays open.
        if (requestCode == PROVIDER_CHOOSER_REQUEST_CODE && resultCode == RESULT_OK) {

            ComplicationProviderInfo complicationProviderInfo =
                    data.getParcelableExtra("android.support.wearable.complications.EXTRA_PROVIDER_INFO");

            Log.d("BaseSettingsWActivity", "Selected Provider: " + complicationProviderInfo);

            Log.d("BaseSettingsWActivity", "complicationPositionId: " + complicationPositionId);

            if (complicationProviderInfo != null) {
                // The key ends in the slot id; for example, id 2 gives
                // "EXTRA_COMPLICATION_PROVIDER_NAME_2".
                PreferencesUtil.savePrefs(this, "EXTRA_COMPLICATION_PROVIDER_NAME_" + complicationPositionId, complicationProviderInfo.providerName);
            } else {
                // A missing provider is saved as the display text of NONE, so the stored value is
                // a localized label, not an enum name.
                PreferencesUtil.savePrefs(this, "EXTRA_COMPLICATION_PROVIDER_NAME_" + complicationPositionId, getString(ComplicationType.NONE.getResourceId()));
            }
            // The picker closes only after a successful chooser result.
            finish();
        }
    }

    @Override public void onItemClicked(SettingsItem settingItem) {

        if (settingItem instanceof EnumSettingsItem) {
            EnumSettingsItem enumSettingsItem = (EnumSettingsItem) settingItem;
            Log.d("BaseSettingsWActivity", "onItemClicked() called with: settingsItem = [" + enumSettingsItem.prefKey + "]");

            // The enum name is saved before branching, so EXTERNAL stays stored even if the user
            // later cancels the provider chooser.
            PreferencesUtil.savePrefs(this, enumSettingsItem.prefKey, enumSettingsItem.anEnum.toString());

            if (enumSettingsItem.anEnum instanceof ComplicationType) {
                ComplicationType complicationType = (ComplicationType) enumSettingsItem.anEnum;
                if (ComplicationType.EXTERNAL.equals(complicationType)) {
                    // The chooser is aimed at CoreWatchFace's complication with id
                    // complicationPositionId, limited to the data types received in the intent.
                    ComponentName componentName = new ComponentName(getApplicationContext(), CoreWatchFace.class);

                    Intent intent =
                            ComplicationHelperActivity.createProviderChooserHelperIntent(
                                    getApplicationContext(),
                                    componentName,
                                    complicationPositionId,
                                    supportedTypes);

                    startActivityForResult(
                            intent,
                            PROVIDER_CHOOSER_REQUEST_CODE);
                } else {
                    // Any kind other than EXTERNAL needs no further input, so the picker closes.
                    finishWithDelay();
                }
            }
        }
    }

    @Override public int getLayoutId() {
        return R.layout.activity_settings;
    }
}
