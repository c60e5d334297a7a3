package watch.richface.androidwear.fury.component;

/**
 * The colour that a colour picker sets.
 */
public enum ColorPickerComponent {
    TEXT_INTERACTIVE,
    TEXT_AMBIENT
}
