package watch.richface.shared.fit;

/**
 * Time spent in one activity ("walking", "running", "biking") on one day, in milliseconds.
 */
public class ActivitiesData {
    private String type;
    private float value;

    public ActivitiesData(String type, float value) {
        this.type = type;
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public float getValue() {
        return value;
    }
}
