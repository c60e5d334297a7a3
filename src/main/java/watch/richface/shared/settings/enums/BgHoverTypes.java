package watch.richface.shared.settings.enums;

import watch.richface.shared.R;

/**
 * The kinds of hour numbers that the background can carry.
 */
public enum BgHoverTypes {
  BG_ARAB_NUMBER (R.drawable.ic_settings_bg_arab_number, R.string.title_bg_arab_number),
  BG_ROMAN_NUMBER (R.drawable.ic_settings_bg_roman_number, R.string.title_bg_roman_number),
  BG_NO_NUMBER (R.drawable.ic_none, R.string.title_bg_no_number);

  private int drawableId;
  private int resourceId;

  BgHoverTypes (int drawableId, int resourceId) {
    this.drawableId = drawableId;
    this.resourceId = resourceId;
  }

  public int getDrawableId() {
    return drawableId;
  }

  public int getResourceId() {
    return resourceId;
  }

  /**
   * An unknown or null name gives BG_ARAB_NUMBER, the default.
   */
  public static BgHoverTypes getNumbersByName(String name) {
    for (BgHoverTypes type : values()) {
      if (type.toString().equals(name)) {
        return type;
      }
    }
    return BG_ARAB_NUMBER;
  }
}
