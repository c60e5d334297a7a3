package watch.richface.androidwear.fury.settings;

import android.app.PendingIntent;

/**
 * A row that opens another screen; prefKey, when set, names the preference whose value the row
 * shows.
 */
public class PendingIntentSettingsItem extends SettingsItem {

    public final PendingIntent intent;
    public final String prefKey;

    public PendingIntentSettingsItem(int iconId, String title, PendingIntent intent, String prefKey) {
        super(iconId, title);
        this.intent = intent;
        this.prefKey = prefKey;
    }
}
