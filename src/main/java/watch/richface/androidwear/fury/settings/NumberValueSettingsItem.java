package watch.richface.androidwear.fury.settings;

/**
 * A row that shows a number preference.
 */
public class NumberValueSettingsItem extends SettingsItem {

    public final String prefKey;

    public NumberValueSettingsItem(int iconId, String title, String prefKey) {
        super(iconId, title);
        this.prefKey = prefKey;
    }
}
