package watch.richface.androidwear.fury.model;

/**
 * A place on the face, as an offset from the centre on the 480-wide layout.
 */
public class Position {

    private float x;
    private float y;

    public Position(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
