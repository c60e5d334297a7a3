/*
 * Carries four totals for a period as plain numbers; unlike in the daily summary, a value with no
 * records is zero, not null.
 */
package watch.richface.shared.fit;

/**
 * Totals over a period: activity duration in milliseconds, distance in metres, calories, steps.
 */
public class TotalDataSummary {
    /**
     * A sum over all activity kinds, so time spent walking, running and biking is added into one
     * figure.
     */
    private long duration;
    private float distance;
    private float calories;
    private int steps;

    public TotalDataSummary(long duration, float distance, float calories, int steps) {
        this.duration = duration;
        this.distance = distance;
        this.calories = calories;
        this.steps = steps;
    }

    public long getDuration() {
        return duration;
    }

    public float getDistance() {
        return distance;
    }

    public float getCalories() {
        return calories;
    }

    public int getSteps() {
        return steps;
    }
}
