/*
 * Lists the kinds of content a complication slot can show, each with an icon drawable and a title
 * string resource. Saved settings are turned back into a constant by exact constant name, with
 * NONE as the fallback for anything unrecognised.
 */
package watch.richface.shared.settings.enums;

import watch.richface.shared.R;

public enum ComplicationType {
  EXTERNAL (R.drawable.ic_settings_external_complications, R.string.title_complication_external),
  NONE (R.drawable.ic_none, R.string.title_complication_none),
  DATE (R.drawable.ic_settings_date, R.string.title_complication_date),
  DIGITAL_TIME(R.drawable.ic_settings_digital_time, R.string.title_complication_digital_time),
  WEATHER (R.drawable.ic_settings_weather, R.string.title_complication_weather),
  WATCH_BATTERY (R.drawable.ic_settings_watch_battery, R.string.title_complication_watch_battery),
  PHONE_BATTERY (R.drawable.ic_settings_phone_battery, R.string.title_complication_phone_battery),
  WATCH_PHONE_BATTERY(R.drawable.ic_settings_phone_watch_battery, R.string.title_complication_watch_phone_battery),
  FIT_STEPS (R.drawable.ic_settings_steps, R.string.title_complication_steps),
  FIT_DISTANCE (R.drawable.ic_settings_distance, R.string.title_complication_distance),
  FIT_WALKING(R.drawable.ic_settings_walking, R.string.title_complication_walking),
  FIT_RUNNING (R.drawable.ic_settings_running, R.string.title_complication_running),
  FIT_BIKING (R.drawable.ic_settings_biking, R.string.title_complication_biking),
  FIT_CALORIES(R.drawable.ic_settings_calories, R.string.title_complication_calories),
  FIT_STATS(R.drawable.ic_settings_stats, R.string.title_complication_stats),
  STOPWATCH(R.drawable.ic_settings_stopwatch, R.string.title_complication_stopwatch),
  HEART_RATE(R.drawable.ic_settings_heart_rate, R.string.title_complication_heart_rate),
  /**
   * Uses the same icon as FIT_STEPS and differs from it only in its title string.
   */
  BUILT_IN_STEPS(R.drawable.ic_settings_steps, R.string.title_complication_built_in_steps),;

  private int resourceId;
  private int iconId;

  /**
   * Takes the icon first and the title second, the reverse of the field order above.
   */
  ComplicationType (int iconId,int resourceId) {
    this.iconId = iconId;
    this.resourceId = resourceId;
  }

  public int getResourceId(){
    return resourceId;
  }

  public int getIconId() {
    return iconId;
  }

  /**
   * Compares against the constant name, so renaming a constant makes previously stored names
   * resolve to NONE. A null name also yields NONE.
   */
  public static ComplicationType getComplicationByName(String name){
    for (ComplicationType type : values()){
      if (type.toString().equals(name)){
        return type;
      }
    }
    return NONE;
  }
}
