/*
 * Lists the right, bottom and left complication slots. Each entry holds a PendingIntent that opens
 * ComplicationPickerActivity with that slot's preference key, its position ordinal and the
 * complication data types it accepts. Items are not built when the view is created. They are
 * rebuilt in onResume, so the list is rebuilt each time the user returns from the picker.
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
import watch.richface.shared.settings.enums.ComplicationPosition;

public class ComplicationsActivity extends BaseSettingsWearableActivity {


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics.logEvent("WEAR_COMPLICATION_ACTIVITY", null);
    }

    @Override public String getHeaderTitle() {
        return getString(R.string.title_settings_complications);
    }

    @Override public void loadSettingItems() {
        List<SettingsItem> settingsItems = new ArrayList<>();

        // Request codes 1, 2 and 3 keep the three PendingIntents distinct. PendingIntent matching
        // ignores extras, so one shared code would make every slot reuse a single intent's extras.
        settingsItems.add(new PendingIntentSettingsItem(
                R.drawable.ic_settings_right_complication,
                getString(R.string.title_settings_right_complication),
                getPendingIntent(1, "1",
                        ComplicationPosition.RIGHT.ordinal(), getSupportedTypesLeftRightPosition()),
                "1"));

        settingsItems.add(new PendingIntentSettingsItem(
                R.drawable.ic_settings_bottom_complication,
                getString(R.string.title_settings_bottom_complication),
                getPendingIntent(2, "2",
                        ComplicationPosition.BOTTOM.ordinal(), getAllSupportedTypes()),
                "2"));

        settingsItems.add(new PendingIntentSettingsItem(
                R.drawable.ic_settings_left_complication,
                getString(R.string.title_settings_left_complication),
                getPendingIntent(3, "3",
                        ComplicationPosition.LEFT.ordinal(), getSupportedTypesLeftRightPosition()),
                "3"));

        settingItemListView.setSettingsItems(settingsItems);
    }

    /**
     * The bottom slot draws long text (4) too; the left and right slots do not.
     */
    private int[] getAllSupportedTypes() {
        // complication data type ids
        return new int[]
                {
                        5, 4,
                        3, 7,
                        6, 2
                };
    }


    /**
     * Data type ids the provider chooser accepts for the left and right slots. The picker passes
     * them on unchanged.
     */
    private int[] getSupportedTypesLeftRightPosition() {
        // complication data type ids
        return new int[]
                {
                        5, 3,
                        6, 7,
                        2
                };
    }

    private PendingIntent getPendingIntent(int requestCode,
                                           String key,
                                           int complicationPositionId,
                                           int[] supportedTypes) {
        Intent settingsIntent = new Intent(this, ComplicationPickerActivity.class);
        // The key "1", "2" or "3" becomes the picker's preference key for this slot.
        settingsIntent.putExtra("EXTRA_COMPLICATION_POSITION_PREF", key);
        // Passing the ordinal lets the picker look up its type table with the same number.
        settingsIntent.putExtra("EXTRA_COMPLICATION_POSITION_ID", complicationPositionId);
        settingsIntent.putExtra("EXTRA_COMPLICATION_SUPPORTED_TYPES", supportedTypes);

        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, requestCode, settingsIntent,
                        PendingIntent.FLAG_CANCEL_CURRENT);
        return pendingIntent;
    }

    @Override protected void onResume() {
        super.onResume();
        // The list is rebuilt and the adapter notified on every resume. This shows any choice just
        // saved in the picker.
        loadSettingItems();
        settingItemListView.getAdapter().notifyDataSetChanged();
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
