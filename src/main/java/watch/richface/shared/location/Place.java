package watch.richface.shared.location;

import java.util.List;

/**
 * One place from the place search; position holds latitude then longitude.
 */
public class Place {
    public String title;
    public String vicinity;
    public List<Float> position;
}
