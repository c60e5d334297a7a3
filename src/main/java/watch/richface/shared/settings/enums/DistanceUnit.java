package watch.richface.shared.settings.enums;

import watch.richface.shared.R;

/**
 * The unit that fitness distances are shown in.
 */
public enum DistanceUnit {
  KM (R.string.title_settings_km),
  MILES (R.string.title_settings_miles);

  private int resourceId;

  DistanceUnit (int resourceId) {
    this.resourceId = resourceId;
  }

  public int getResourceId() {
    return resourceId;
  }

  /**
   * An unknown or null name gives MILES, the default.
   */
  public static DistanceUnit getUnitTimeByName(String name) {
    for (DistanceUnit unit : values()) {
      if (unit.toString().equals(name)) {
        return unit;
      }
    }
    return MILES;
  }
}
