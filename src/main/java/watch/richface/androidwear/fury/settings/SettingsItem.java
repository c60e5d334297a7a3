package watch.richface.androidwear.fury.settings;

/**
 * One row of a settings list: an icon and a title; its kind says what a tap does.
 */
public class SettingsItem {

    public final int iconId;
    public final String title;

    public SettingsItem(int iconId, String title) {
        this.iconId = iconId;
        this.title = title;
    }
}
