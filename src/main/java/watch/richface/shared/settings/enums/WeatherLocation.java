package watch.richface.shared.settings.enums;

import watch.richface.shared.R;

/**
 * Where the weather location comes from: the device's position, or a city the user picked.
 */
public enum WeatherLocation {
  AUTOMATIC (R.string.automatic),
  CUSTOM (R.string.title_weather_location_custom);

  private int resourceId;

  WeatherLocation (int resourceId) {
    this.resourceId = resourceId;
  }

  public int getResourceId() {
    return resourceId;
  }

  /**
   * An unknown or null name gives AUTOMATIC, the default.
   */
  public static WeatherLocation getLocationByName(String name) {
    for (WeatherLocation location : values()) {
      if (location.toString().equals(name)) {
        return location;
      }
    }
    return AUTOMATIC;
  }
}
