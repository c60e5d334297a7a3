/*
 * Carries one changed SettingsItem, set at construction and exposed read-only, to whatever
 * receives the event.
 */
package watch.richface.androidwear.fury.event;

import watch.richface.androidwear.fury.settings.SettingsItem;

public class OnSettingsChangedEvent {
    private SettingsItem settingsItem;

    public OnSettingsChangedEvent(SettingsItem item) {
        settingsItem = item;
    }

    public SettingsItem getSettingsItem() {
        return settingsItem;
    }
}
