/*
 * Holds one day's fitness values: the day's start time, three wrapped measurements and a list of
 * activities. Wrapping steps, distance and calories in small classes lets a null wrapper mark a
 * value as missing, while the number inside stays primitive. The fields are set once in the
 * constructor and are only read afterwards.
 */
package watch.richface.shared.fit;

import java.util.List;

/**
 * One day's fitness data: steps, distance in metres, calories and the activities' durations. A
 * value that was not recorded is null.
 */
public class DailyFitnessDataSummary {
    /**
     * Start of the day in epoch milliseconds; GoogleFitUpdateService passes the day's midnight
     * here.
     */
    private long startTime;
    private Steps steps;
    private Distance distance;
    private Calories calories;
    /**
     * As GoogleFitUpdateService builds it, this list holds only activities with a positive
     * duration and may be empty. FitnessDataSummary.hasActivity iterates it without a null check.
     */
    private List<ActivitiesData> activities;

    public DailyFitnessDataSummary(long startTime, Steps steps, Distance distance, Calories calories,
                                   List<ActivitiesData> activities) {
        this.startTime = startTime;
        this.steps = steps;
        this.distance = distance;
        this.calories = calories;
        this.activities = activities;
    }

    public long getStartTime() {
        return startTime;
    }

    public Steps getSteps() {
        return steps;
    }

    public Distance getDistance() {
        return distance;
    }

    public Calories getCalories() {
        return calories;
    }

    public List<ActivitiesData> getActivities() {
        return activities;
    }

    public static class Steps {
        /**
         * Whole steps; GoogleFitUpdateService truncates the summed float record values to get this
         * count.
         */
        private int stepsCount;

        public Steps(int stepsCount) {
            this.stepsCount = stepsCount;
        }

        public int getStepsCount() {
            return stepsCount;
        }
    }

    public static class Distance {
        /**
         * Metres, the unit that DistanceUtil converts from.
         */
        private float distance;

        public Distance(float distance) {
            this.distance = distance;
        }

        public float getDistance() {
            return distance;
        }
    }

    public static class Calories {
        private float calories;

        public Calories(float calories) {
            this.calories = calories;
        }

        public float getCalories() {
            return calories;
        }
    }
}
