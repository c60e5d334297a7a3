package watch.richface.shared.event;

/**
 * Posted on the EventBus when new weather data has been stored.
 */
public class OnWeatherChangeEvent {
}
