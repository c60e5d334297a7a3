package watch.richface.androidwear.fury.util;

import watch.richface.androidwear.fury.activity.WeatherLocationActivity;
import watch.richface.shared.location.Place;

/**
 * Hands the place picked in the search list to the weather location screen.
 */
public class Controller {

    private final WeatherLocationActivity activity;

    public Controller(WeatherLocationActivity activity) {
        this.activity = activity;
    }

    public void itemSelected(Place place) {
        activity.onPlaceSelected(place);
    }
}
