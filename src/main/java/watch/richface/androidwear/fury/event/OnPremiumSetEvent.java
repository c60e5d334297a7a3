package watch.richface.androidwear.fury.event;

/**
 * EventBus event with no data, posted when premium has been bought.
 */
public class OnPremiumSetEvent {
}
