/*
 * Bundles a list of daily summaries with the week's and the month's totals, and answers whether
 * any day carries a given kind of data. Each has-check scans the days in order and stops at the
 * first day that holds the value, so one recorded day is enough for true. With an empty list every
 * check gives false.
 */
package watch.richface.shared.fit;

import java.util.List;

/**
 * The daily summaries of the last days, oldest first, with the week's and the month's totals.
 */
public class FitnessDataSummary {
    /**
     * Every has-check iterates this list directly, so it must not be null.
     */
    private List<DailyFitnessDataSummary> dataSummaries;
    private TotalDataSummary weekDataSummary;
    private TotalDataSummary monthDataSummary;

    public FitnessDataSummary(List<DailyFitnessDataSummary> dataSummaries, TotalDataSummary weekDataSummary,
                              TotalDataSummary monthDataSummary) {
        this.dataSummaries = dataSummaries;
        this.weekDataSummary = weekDataSummary;
        this.monthDataSummary = monthDataSummary;
    }

    public List<DailyFitnessDataSummary> getDataSummaries() {
        return dataSummaries;
    }

    public TotalDataSummary getWeekDataSummary() {
        return weekDataSummary;
    }

    public TotalDataSummary getMonthDataSummary() {
        return monthDataSummary;
    }

    /**
     * True as soon as one day's Steps wrapper is non-null, even if the count inside is zero.
     */
    public boolean hasSteps() {
        for (DailyFitnessDataSummary summary : dataSummaries) {
            if (summary.getSteps() != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same scan as hasSteps, on the Calories wrapper.
     */
    public boolean hasCalories() {
        for (DailyFitnessDataSummary summary : dataSummaries) {
            if (summary.getCalories() != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same scan as hasSteps, on the Distance wrapper.
     */
    public boolean hasDistances() {
        for (DailyFitnessDataSummary summary : dataSummaries) {
            if (summary.getDistance() != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches by equals against each day's activity types, the strings that GoogleFitUpdateService
     * uses. For example, hasActivity("running") is true when any single day holds a running entry.
     */
    public boolean hasActivity(String type) {
        for (DailyFitnessDataSummary summary : dataSummaries) {
            for (ActivitiesData activity : summary.getActivities()) {
                if (activity.getType().equals(type)) {
                    return true;
                }
            }
        }
        return false;
    }
}
