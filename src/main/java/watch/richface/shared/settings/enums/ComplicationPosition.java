package watch.richface.shared.settings.enums;

/**
 * The four complication slots; each ordinal is the slot's complication id and each value is the
 * preference key that holds the slot's complication type.
 */
public enum ComplicationPosition {
  TOP("0"),
  RIGHT("1"),
  BOTTOM("2"),
  LEFT("3");

  private String value;

  ComplicationPosition(String value) {
    this.value = value;
  }

  public String getKeyValue() {
    return value;
  }

  /**
   * Gives null for a value that names no slot.
   */
  public static ComplicationPosition getComplicationPositionByValue(String value) {
    for (ComplicationPosition position : values()) {
      if (position.value.equals(value)) {
        return position;
      }
    }
    return null;
  }
}
