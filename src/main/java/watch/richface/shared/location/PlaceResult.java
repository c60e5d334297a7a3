package watch.richface.shared.location;

import java.util.ArrayList;
import java.util.List;

/**
 * The places that one search found.
 */
public class PlaceResult {
    public List<Place> results = new ArrayList<>();
}
