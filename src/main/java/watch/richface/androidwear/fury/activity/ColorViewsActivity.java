/*
 * Colour menu for one face mode, set by EXTRA_INTERACTIVE. It lists a background-colour row that
 * launches ColorListPickerActivity with the same mode. Items load in onResume rather than
 * onCreate, so the list is rebuilt whenever the user returns. Colour rows open the external
 * ColorPickActivity, and a confirmed text-colour result is saved under the mode's text key.
 */
package watch.richface.androidwear.fury.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.jraf.android.androidwearcolorpicker.app.ColorPickActivity;

import watch.richface.androidwear.fury.R;
import watch.richface.androidwear.fury.settings.ColorSettingsItem;
import watch.richface.androidwear.fury.settings.PendingIntentSettingsItem;
import watch.richface.androidwear.fury.settings.SettingsItem;
import watch.richface.shared.preference.PreferencesUtil;

public class ColorViewsActivity extends BaseSettingsWearableActivity {

    private static final String TAG = "ColorViewsActivity";
    private static final int RESULT_BG_CODE = 100;
    private static final int RESULT_TEXT_CODE = 101;

    boolean interactiveColors;

    @Override protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, which calls getHeaderTitle and needs the mode.
        interactiveColors = getIntent().getBooleanExtra("EXTRA_INTERACTIVE", false);
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics.logEvent("WEAR_COLOR_VIEW_ACTIVITY", null);
    }

    @Override
    public String getHeaderTitle() {
        return getString(interactiveColors?R.string.title_settings_interactive:R.string.title_settings_ambient);
    }

    @Override
    protected boolean loadItemsOnCreateView() {
        // Defers loading to onResume, which runs after onCreate as well as after returning from
        // the picker.
        return false;
    }

    @Override
    public void loadSettingItems() {
        final List<SettingsItem> settingsItems = new ArrayList<>();
        Intent colorListPickerIntent = new Intent(this, ColorListPickerActivity.class);
        colorListPickerIntent.putExtra("EXTRA_INTERACTIVE",interactiveColors);
        // Request code 2 keeps this PendingIntent apart from the codes 0 and 1 used by
        // ColorsActivity. PendingIntent matching ignores extras, so distinct codes stop intents
        // with different modes from replacing each other.
        settingsItems.add(new PendingIntentSettingsItem(R.drawable.ic_none, getString(R.string.title_settings_bg_color), PendingIntent.getActivity(this,2,colorListPickerIntent,PendingIntent.FLAG_CANCEL_CURRENT),interactiveColors? "BG_INTERACTIVE_COLOR":"BG_AMBIENT_COLOR"));
        settingItemListView.setSettingsItems(settingsItems);
    }

    @Override public void onItemClicked(final SettingsItem settingsItem) {

        if(settingsItem instanceof ColorSettingsItem) {
            ColorSettingsItem colorSettingsItem = (ColorSettingsItem) settingsItem;
            // Any prefKey other than the two cases keeps the background request code.
            int requestCode = RESULT_BG_CODE;
            switch (colorSettingsItem.prefKey) {
                case "BG_COLOR_TYPE":
                    requestCode = RESULT_BG_CODE;
                    break;
                case "TEXT_COLOR_TYPE":
                    requestCode = RESULT_TEXT_CODE;
                    break;
            }
            // Seeds the picker with the row's current colour; the choice comes back through
            // onActivityResult under the chosen request code.
            startActivityForResult(new ColorPickActivity.IntentBuilder().oldColor(colorSettingsItem.colorCode).build(this), requestCode);

        }else if(settingsItem instanceof PendingIntentSettingsItem){
            try {
                ((PendingIntentSettingsItem) settingsItem).intent.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        // Only RESULT_TEXT_CODE results are written to preferences.
        switch (requestCode) {

            case RESULT_TEXT_CODE:
                // Backing out of the picker returns RESULT_CANCELED, which keeps the stored
                // colour.
                if (resultCode != RESULT_CANCELED) {
                    int pickedColor = ColorPickActivity.getPickedColor(data);
                    PreferencesUtil.savePrefs(this,interactiveColors?"TEXT_INTERACTIVE_COLOR":"TEXT_AMBIENT_COLOR",pickedColor);
                    Log.d(TAG, "pickedColor=" + Integer.toHexString(pickedColor));
                }
                break;
        }
    }

    @Override protected void onResume() {
        super.onResume();
        loadSettingItems();
        // The adapter is told the whole data set changed because loadSettingItems replaced the
        // list.
        settingItemListView.getAdapter().notifyDataSetChanged();
    }

    @Override public int getLayoutId() {
        return R.layout.activity_settings;
    }
}
