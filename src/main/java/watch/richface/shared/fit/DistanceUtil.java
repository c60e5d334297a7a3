package watch.richface.shared.fit;

/**
 * Converts distances in metres, as fitness data holds them, to the units the face shows, to two
 * decimals.
 */
public final class DistanceUtil {

    private static final float METERS_IN_KM = 1000f;
    private static final float METERS_IN_MILE = 1609.344f;

    private DistanceUtil() {
    }

    public static float convertDistanceInKm(float meters) {
        return round(meters / METERS_IN_KM);
    }

    public static float convertDistanceInMiles(float meters) {
        return round(meters / METERS_IN_MILE);
    }

    private static float round(float value) {
        return Math.round(value * 100f) / 100f;
    }
}
