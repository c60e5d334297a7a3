package watch.richface.androidwear.fury.animation;

/**
 * Kind of change an animator performs; it is passed to each update listener so one callback can
 * tell animators apart.
 */
public enum AnimationType {
    /**
     * Changing the size of object.
     * */
    RESIZE,

    /** Changing alpha of object.
     * */
    FADE,

    /** Objects change y coordinates.
     * */
    SLIDE_VERTICAL,

    /** Objects change x coordinates.
     * */
    SLIDE_HORIZONTAL,

    /**
     * Objects change both x and y coordinates.
     * */
    SLIDE_BOTH_VERTICAL_AND_HORIZONTAL,

    /**
     * Rotating object.
     * */
    ROTATION,

}
