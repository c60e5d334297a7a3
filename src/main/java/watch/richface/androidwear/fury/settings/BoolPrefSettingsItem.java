package watch.richface.androidwear.fury.settings;

/**
 * A row that switches a boolean preference.
 */
public class BoolPrefSettingsItem extends SettingsItem {

    public final String prefKey;

    public BoolPrefSettingsItem(int iconId, String title, String prefKey) {
        super(iconId, title);
        this.prefKey = prefKey;
    }
}
