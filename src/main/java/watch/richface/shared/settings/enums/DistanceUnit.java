package watch.richface.shared.settings.enums;

import watch.richface.shared.R;

/**
 * The unit that fitness distances are shown in.
 */
public enum DistanceUnit {
  KM (R.string.title_settings_km, "km"),
  MILES (R.string.title_settings_miles, "mi");

  private int resourceId;
  private String shortCode;

  DistanceUnit (int resourceId, String shortCode) {
    this.resourceId = resourceId;
    this.shortCode = shortCode;
  }

  public int getResourceId() {
    return resourceId;
  }

  public String getShortCode() {
    return shortCode;
  }

  /**
   * An unknown or null name gives MILES, the default.
   */
  public static DistanceUnit getUnitByName(String name) {
    for (DistanceUnit unit : values()) {
      if (unit.toString().equals(name)) {
        return unit;
      }
    }
    return MILES;
  }
}
