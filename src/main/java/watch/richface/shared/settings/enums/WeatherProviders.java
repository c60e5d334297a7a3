package watch.richface.shared.settings.enums;

import watch.richface.shared.R;

/**
 * The services that weather can be fetched from.
 */
public enum WeatherProviders {
  OPEN_WEATHER_MAP (R.drawable.ic_settings_providers, R.string.title_weather_provider_open_weather_map),
  YR (R.drawable.ic_settings_providers, R.string.title_weather_provider_yr);

  private int iconId;
  private int resourceId;

  WeatherProviders (int iconId, int resourceId) {
    this.iconId = iconId;
    this.resourceId = resourceId;
  }

  public int getIconId() {
    return iconId;
  }

  public int getResourceId() {
    return resourceId;
  }

  /**
   * An unknown or null name gives OPEN_WEATHER_MAP, the default.
   */
  public static WeatherProviders getProviderByName(String name) {
    for (WeatherProviders provider : values()) {
      if (provider.toString().equals(name)) {
        return provider;
      }
    }
    return OPEN_WEATHER_MAP;
  }
}
