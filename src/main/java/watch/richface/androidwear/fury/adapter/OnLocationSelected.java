/*
 * Empty event that CityAdapter posts after a place is chosen.
 */
package watch.richface.androidwear.fury.adapter;

public class OnLocationSelected {

    public OnLocationSelected() {
    }
}
