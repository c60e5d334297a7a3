package watch.richface.shared.settings.enums;

import java.util.concurrent.TimeUnit;

import watch.richface.shared.R;

/**
 * How long the screen is kept on after it wakes, in milliseconds; DEFAULT keeps it on no longer
 * than the system does.
 */
public enum ScreenTime {
  DEFAULT (R.drawable.ic_settings_screen_time_default, R.string.title_screen_time_default, 0),
  SEC_10 (R.drawable.ic_settings_screen_time_default, R.string.title_screen_time_10_seconds, TimeUnit.SECONDS.toMillis(10)),
  SEC_30 (R.drawable.ic_settings_screen_time_default, R.string.title_screen_time_30_seconds, TimeUnit.SECONDS.toMillis(30)),
  MIN_1 (R.drawable.ic_settings_screen_time_default, R.string.title_screen_time_1_minute, TimeUnit.MINUTES.toMillis(1));

  private int resourceId;
  private int iconId;
  private long time;

  ScreenTime (int iconId, int resourceId, long time) {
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
   * An unknown or null name gives DEFAULT.
   */
  public static ScreenTime getScreenTimeByName(String name) {
    for (ScreenTime screenTime : values()) {
      if (screenTime.toString().equals(name)) {
        return screenTime;
      }
    }
    return DEFAULT;
  }
}
