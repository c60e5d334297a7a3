/*
 * Offers the refresh intervals that can be chosen for weather data, each with an icon, a title
 * string and a length in seconds. A saved constant name maps back to an interval, with HOUR_1 as
 * the default.
 */
package watch.richface.shared.settings.enums;

import java.util.concurrent.TimeUnit;

import watch.richface.shared.R;

public enum WeatherUpdateTime {
  /**
   * The shortest interval offered here, 30 × 60 = 1800 seconds.
   */
  MIN_30 (R.drawable.ic_settings_update_30m, R.string.title_setting_30_minutes,TimeUnit.MINUTES.toSeconds(30)),
  HOUR_1 (R.drawable.ic_settings_update_1h, R.string.title_setting_1_hour,TimeUnit.HOURS.toSeconds(1)),
  HOUR_4 (R.drawable.ic_settings_update_4h, R.string.title_setting_4_hours,TimeUnit.HOURS.toSeconds(4)),
  HOUR_12(R.drawable.ic_settings_update_12h, R.string.title_setting_12_hours,TimeUnit.HOURS.toSeconds(12));

  private int resourceId;
  private int iconId;
  private long time;

  WeatherUpdateTime (int iconId, int resourceId, long time){
    this.iconId = iconId;
    this.resourceId = resourceId;
    this.time = time;
  }

  public int getIconId() {
    return iconId;
  }

  public int getResourceId() {
    return resourceId;
  }

  public long getTime() {
    return time;
  }

  /**
   * Names are matched exactly. A name valid only in GoogleFitUpdateTime, such as MIN_5, or a null
   * name resolves to HOUR_1, which is 3600 seconds.
   */
  public static WeatherUpdateTime getTimeByName(String name){
    for (WeatherUpdateTime time : values()){
      if (time.toString().equals(name)){
        return time;
      }
    }
    return HOUR_1;
  }
}
