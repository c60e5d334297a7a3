package watch.richface.androidwear.fury.settings;

/**
 * A row that stores its enum constant under a preference key when picked.
 */
public class EnumSettingsItem extends SettingsItem {

    public final Enum anEnum;
    public final String prefKey;

    public EnumSettingsItem(int iconId, String title, Enum anEnum, String prefKey) {
        super(iconId, title);
        this.anEnum = anEnum;
        this.prefKey = prefKey;
    }
}
