package watch.richface.androidwear.fury.settings;

/**
 * A row that shows a string preference.
 */
public class StringValueSettingsItem extends SettingsItem {

    public final String prefKey;

    public StringValueSettingsItem(int iconId, String title, String prefKey) {
        super(iconId, title);
        this.prefKey = prefKey;
    }
}
