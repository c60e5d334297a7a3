package watch.richface.androidwear.fury.event;

import java.util.Collection;

/**
 * EventBus event naming the settings keys whose values have changed.
 */
public class OnSettingsChangeEvent {

    private final Collection<String> keys;

    public OnSettingsChangeEvent(Collection<String> keys) {
        this.keys = keys;
    }

    public Collection<String> getKeys() {
        return keys;
    }
}
