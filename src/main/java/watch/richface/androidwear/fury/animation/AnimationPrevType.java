package watch.richface.androidwear.fury.animation;

/**
 * The animation type.
 *
 * */

public enum AnimationPrevType {
    /**
     * Flying between 2 view. inComming from right to left.
     * */
    FROM_RIGHT_TO_LEFT,

    /**
     * Flying between 2 view. inComming from left to right.
     * */
    FROM_LEFT_TO_RIGHT,

    /**
     * Flying between 2 view. inComming from top to bottom.
     * */
    FROM_TOP_TO_BOTTOM,

    /**
     * Flying between 2 view. inComming from bottom to top.
     * */
    FROM_BOTTOM_TO_TOP
}
