/*
 * Reads a JSON raw resource into a map from position name to Position, and answers lookups by name
 * through one shared instance created on first use. The map starts empty, so getPosition gives
 * null for every name until initPositions has run. Each call to initPositions replaces the whole
 * map with what Gson parsed.
 */
package watch.richface.androidwear.fury.util;

import android.content.res.Resources;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import watch.richface.androidwear.fury.R;
import watch.richface.androidwear.fury.model.Position;

/**
 * The named positions of the face, read from res/raw/positions.json.
 */
public final class PositionUtil {

    private static PositionUtil instance;

    /**
     * Starts empty, so a lookup made before initPositions gives null instead of throwing.
     */
    private Map<String, Position> positions = new HashMap<>();

    private PositionUtil() {
    }

    public static PositionUtil getInstance() {
        if (instance == null) {
            // Created on the first call; each later call returns this same instance with the
            // positions it has loaded.
            instance = new PositionUtil();
        }
        return instance;
    }

    public void initPositions(Resources resources) {
        // try-with-resources closes the reader and the raw stream even when parsing throws. The
        // TypeToken keeps the generic Map type, so Gson builds Position values instead of plain
        // maps.
        try (Reader reader = new InputStreamReader(resources.openRawResource(R.raw.positions), StandardCharsets.UTF_8)) {
            positions = new Gson().fromJson(reader, new TypeToken<Map<String, Position>>() { }.getType());
        } catch (IOException e) {
            // A read failure becomes the unchecked Resources.NotFoundException, so callers need no
            // catch clause.
            throw new Resources.NotFoundException("positions: " + e);
        }
    }

    /**
     * Gives null for a name that the positions do not hold.
     */
    public Position getPosition(String name) {
        return positions.get(name);
    }
}
