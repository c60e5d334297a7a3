/*
 * Keeps one shared set of watch face values that the drawing code reads. These are the canvas size
 * rectangle and its centre, a scale factor, the round and chin flags, three typefaces loaded from
 * the app's font assets, a date format, and a Calendar that holds the current frame time. get()
 * creates the single instance on first use. onDestroy clears the static reference, so the next
 * get() builds a new instance and reloads the fonts. Position and image lookups are passed
 * straight on to the PositionUtil and ImageUtil singletons.
 */
package watch.richface.androidwear.fury.model;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.Typeface;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import watch.richface.androidwear.fury.util.ImageUtil;
import watch.richface.androidwear.fury.util.PositionUtil;

public class WatchModel {

  public static final float DEFAULT_WIDTH = 480f;
  private static WatchModel instance;

  /**
   * Starts as an empty rectangle, so getCenterX and getCenterY return 0 until setWatchSize is
   * called.
   */
  private RectF sizeRect = new RectF();

  private Typeface primaryTypeface = Typeface.DEFAULT;
  private Typeface secondaryTypeface = Typeface.DEFAULT_BOLD;
  private Typeface thirdTypeface = Typeface.DEFAULT;

  private boolean hasChin = false;
  private boolean roundWatch = true;
  private float scale = 1;

  private SimpleDateFormat longDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
  private Calendar calendar = Calendar.getInstance();

  private int primaryTextSize = 26;

  /**
   * Reads three font files through the application context, so that context must be available
   * before the first get(). The Typeface defaults set on the fields are replaced here.
   */
  private WatchModel() {

    primaryTypeface =
        Typeface.createFromAsset(watch.richface.androidwear.fury.application.RichfaceApplication.getAppContext()
            .getAssets(), "fonts/ubuntu_bold.ttf");
    secondaryTypeface =
        Typeface.createFromAsset(watch.richface.androidwear.fury.application.RichfaceApplication.getAppContext()
            .getAssets(), "fonts/ubuntu_regular.ttf");

    thirdTypeface =
        Typeface.createFromAsset(watch.richface.androidwear.fury.application.RichfaceApplication.getAppContext()
            .getAssets(), "fonts/digital.ttf");
  }

  /**
   * Builds a new instance on the first call, and again after onDestroy or setInstance(null) has
   * cleared the static field.
   */
  public static WatchModel get() {
    if (instance == null) {
      instance = new WatchModel();
    }
    return instance;
  }

  public Typeface getPrimaryTypeface() {
    return primaryTypeface;
  }

  public Typeface getSecondaryTypeface() {
    return secondaryTypeface;
  }

  public Typeface getThirdTypeface() {
    return thirdTypeface;
  }

  public Position getPosition(String positionName) {
    return PositionUtil.getInstance().getPosition(positionName);
  }

  public Bitmap getImage(String key, int size) {
    return ImageUtil.get().getBitmap(key, size);
  }

  /**
   * Stores the caller's rectangle itself, not a copy, so later changes to that rectangle move the
   * centre values too.
   */
  public void setWatchSize(RectF rectF) {
    sizeRect = rectF;
  }

  public RectF getWatchSize() {
    return sizeRect;
  }

  public void setPrimaryTypeface(Typeface primaryTypeface) {
    this.primaryTypeface = primaryTypeface;
  }

  public void setSecondaryTypeface(Typeface secondaryTypeface) {
    this.secondaryTypeface = secondaryTypeface;
  }

  public boolean isRoundWatch() {
    return roundWatch;
  }

  public void setRoundWatch(boolean roundWatch) {
    this.roundWatch = roundWatch;
  }

  public float getCenterX() {
    return sizeRect.centerX();
  }

  public float getCenterY() {
    return sizeRect.centerY();
  }

  public static void setInstance(WatchModel instance) {
    WatchModel.instance = instance;
  }

  public float getScale() {
    return scale;
  }

  public void setScale(float scale) {
    this.scale = scale;
  }

  public SimpleDateFormat getLongDateFormat() {
    return longDateFormat;
  }

  /**
   * Changes the one shared Calendar, so every caller holding getCalendar() sees the new time.
   */
  public void setNow(long timeInMillis) {
    calendar.setTimeInMillis(timeInMillis);
  }

  public Calendar getCalendar() {
    return calendar;
  }

  /**
   * Only drops the static reference; an instance already held elsewhere keeps its state.
   */
  public void onDestroy() {
    instance =  null;
  }

  public int getPrimaryTextSize() {
    return primaryTextSize;
  }

  public boolean isHasChin() {
    return hasChin;
  }

  public void setHasChin(boolean hasChin) {
    this.hasChin = hasChin;
  }
}
