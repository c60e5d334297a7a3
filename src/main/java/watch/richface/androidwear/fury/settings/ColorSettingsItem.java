package watch.richface.androidwear.fury.settings;

/**
 * A row for a colour: the colour itself, its title resource and its order in its enum, stored
 * under a preference key when picked.
 */
public class ColorSettingsItem extends SettingsItem {

    public final String prefKey;
    public final int colorCode;
    public final int resourceId;
    public final int enumOrderId;

    public ColorSettingsItem(int iconId, String title, String prefKey, int colorCode, int resourceId, int enumOrderId) {
        super(iconId, title);
        this.prefKey = prefKey;
        this.colorCode = colorCode;
        this.resourceId = resourceId;
        this.enumOrderId = enumOrderId;
    }
}
