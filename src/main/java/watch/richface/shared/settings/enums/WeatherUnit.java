package watch.richface.shared.settings.enums;

import watch.richface.shared.R;

/**
 * The temperature unit, with the short code shown beside a temperature.
 */
public enum WeatherUnit {
  CELSIUS (R.string.title_weather_unit_celsius, "C"),
  FAHRENHEIT (R.string.title_weather_unit_fahrenheit, "F");

  private int resourceId;
  private String shortCode;

  WeatherUnit (int resourceId, String shortCode) {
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
   * An unknown or null name gives FAHRENHEIT, the default.
   */
  public static WeatherUnit getUnitByName(String name) {
    for (WeatherUnit unit : values()) {
      if (unit.toString().equals(name)) {
        return unit;
      }
    }
    return FAHRENHEIT;
  }
}
