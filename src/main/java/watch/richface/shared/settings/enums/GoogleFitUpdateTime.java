/*
 * Offers the refresh intervals that can be chosen for fitness data. Each carries an icon, a title
 * string and the interval length in seconds, computed through TimeUnit. A stored constant name is
 * mapped back with getTimeByName, defaulting to HOUR_1.
 */
package watch.richface.shared.settings.enums;

import java.util.concurrent.TimeUnit;

import watch.richface.shared.R;

public enum GoogleFitUpdateTime {
  MIN_2 (R.drawable.ic_settings_update_2m, R.string.title_setting_2_minutes,TimeUnit.MINUTES.toSeconds(2)),
  MIN_5 (R.drawable.ic_settings_update_5m, R.string.title_setting_5_minutes,TimeUnit.MINUTES.toSeconds(5)),
  MIN_10 (R.drawable.ic_settings_update_10m, R.string.title_setting_10_minutes,TimeUnit.MINUTES.toSeconds(10)),
  MIN_30 (R.drawable.ic_settings_update_30m, R.string.title_setting_30_minutes,TimeUnit.MINUTES.toSeconds(30)),
  HOUR_1 (R.drawable.ic_settings_update_1h, R.string.title_setting_1_hour,TimeUnit.HOURS.toSeconds(1)),
  HOUR_4 (R.drawable.ic_settings_update_4h, R.string.title_setting_4_hours,TimeUnit.HOURS.toSeconds(4)),
  HOUR_12(R.drawable.ic_settings_update_12h, R.string.title_setting_12_hours,TimeUnit.HOURS.toSeconds(12));

  private int resourceId;
  private int iconId;
  /**
   * Interval in seconds, for example MIN_5 is 5 × 60 = 300 and HOUR_4 is 4 × 3600 = 14400.
   */
  private long time;

  GoogleFitUpdateTime(int iconId, int resourceId, long time){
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
   * Unknown or null names give HOUR_1, so getTime then returns 3600.
   */
  public static GoogleFitUpdateTime getTimeByName(String name){
    for (GoogleFitUpdateTime time : values()){
      if (time.toString().equals(name)){
        return time;
      }
    }
    return HOUR_1;
  }
}
