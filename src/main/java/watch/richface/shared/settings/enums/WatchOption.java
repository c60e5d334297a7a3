package watch.richface.shared.settings.enums;

/**
 * The views the watch face can show: the clock, the forecast, one activity chart per fitness
 * value, and the today, week and month totals.
 */
public enum WatchOption {
  CLOCK,
  FORECAST,
  ACTIVITY_WALKING,
  ACTIVITY_RUNNING,
  ACTIVITY_BIKING,
  STEPS,
  CALORIES,
  DISTANCE,
  TODAY_VIEW,
  WEEK_VIEW,
  MONTH_VIEW
}
