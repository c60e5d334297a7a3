package watch.richface.androidwear.fury.util;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import watch.richface.androidwear.fury.R;

/**
 * The face's images, in sets by key, each set an array resource of drawables; an image is asked
 * for by its set's key and its index in the set.
 */
public final class ImageUtil {

    private static final int[] IMAGE_SETS = {
            R.array.background_images, R.array.hour_images, R.array.minutes_images, R.array.seconds_images,
            R.array.weather_images, R.array.fit_statistic_images, R.array.battery_images,
            R.array.additional_images, R.array.placeholder_small_images, R.array.menu_exit_back_images,
            R.array.locker_images, R.array.stopwatch_images, R.array.complication_bg_images};

    private static ImageUtil instance;

    private final Map<String, List<Bitmap>> images = new ArrayMap<>();

    private ImageUtil() {
    }

    public static ImageUtil get() {
        if (instance == null) {
            instance = new ImageUtil();
        }
        return instance;
    }

    /**
     * Loads every set at the images' own size.
     */
    public void initImages(Resources resources) {
        images.clear();
        for (int setId : IMAGE_SETS) {
            TypedArray array = resources.obtainTypedArray(setId);
            List<Bitmap> bitmaps = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                bitmaps.add(BitmapFactory.decodeResource(resources, array.getResourceId(i, 0)));
            }
            array.recycle();
            images.put(resources.getResourceEntryName(setId), bitmaps);
        }
    }

    /**
     * Scales every image from the 480-wide layout to the screen.
     */
    public void scaleImages(float scale) {
        for (List<Bitmap> bitmaps : images.values()) {
            for (int i = 0; i < bitmaps.size(); i++) {
                Bitmap bitmap = bitmaps.get(i);
                bitmaps.set(i, Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true));
            }
        }
    }

    /**
     * Gives null for a key or index that holds no image.
     */
    public Bitmap getBitmap(String key, int index) {
        List<Bitmap> bitmaps = images.get(key);
        if (bitmaps == null || index < 0 || index >= bitmaps.size()) {
            return null;
        }
        return bitmaps.get(index);
    }

    public void onDestroy() {
        instance = null;
    }
}
