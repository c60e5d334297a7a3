/*
 * Draws a watch-face complication for the current distance: an icon, a circular progress arc
 * toward a goal distance, and the value with its unit. initComponent must run before any draw,
 * because it sets up the paints, loads the icon and sizes the arc bounds. Both draw modes paint a
 * pill background and then call drawDistanceData. Ambient changes recolor the arc and icon from
 * the ConfigData text colors.
 */
package watch.richface.androidwear.fury.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import watch.richface.androidwear.fury.model.Position;
import watch.richface.androidwear.fury.model.WatchModel;
import watch.richface.androidwear.fury.ui.component.base.BaseComponent;
import watch.richface.androidwear.fury.util.ColorUtil;
import watch.richface.androidwear.fury.util.ComplicationBgRender;
import watch.richface.androidwear.fury.util.ImageUtil;
import watch.richface.shared.fit.DistanceUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.DistanceUnit;

public class DistanceComponent extends BaseComponent {
  private Paint textPaint = new Paint();

  private Paint complicationBgPaint;
  private Paint circlePaint = new Paint();
  private Bitmap componentIcon;

  private Position distancePosition;
  /**
   * Arc bounds in the local coordinates of the circle background. They are inset by the padding on
   * every side, so the stroke stays inside the background.
   */
  private RectF mRectPosition = new RectF();
  private float mComponentPadding;

  /**
   * Reused on every draw and cleared before it is filled, so no new builder is created per frame.
   */
  private StringBuilder sbValue = new StringBuilder();

  public DistanceComponent(Context context, ComplicationPosition complicationPosition) {
    super(context, complicationPosition);
  }

  @Override public void initComponent(Position distancePosition) {
    Typeface typeface = WatchModel.get().getPrimaryTypeface();

    this.distancePosition = distancePosition;
    textPaint.setTypeface(typeface);
    textPaint.setTextSize(getScaledSize(WatchModel.get().getPrimaryTextSize()));
    textPaint.setAntiAlias(true);

    circlePaint.setAntiAlias(true);
    circlePaint.setFlags(Paint.DITHER_FLAG);
    circlePaint.setStrokeWidth(getScaledSize(5));
    circlePaint.setStyle(Paint.Style.STROKE);
    circlePaint.setStrokeCap(Paint.Cap.ROUND);
    circlePaint.setAntiAlias(true);

    complicationBgPaint = new Paint();
    complicationBgPaint.setAntiAlias(true);
    complicationBgPaint.setDither(true);
    complicationBgPaint.setFilterBitmap(true);

    componentIcon = ImageUtil.get().getBitmap("placeholder_small_images", 17);

    mComponentPadding = getScaledSize(6);
    // With padding p and background width w, the arc spans p to w − p horizontally; the same holds
    // vertically with the height.
    mRectPosition.set(mComponentPadding, mComponentPadding,
        ComplicationBgRender.get().getCircleBgWidth() - mComponentPadding,
        ComplicationBgRender.get().getCircleBgHeight() - mComponentPadding);

    // Applies the non-ambient colors so the paints are colored before the first draw.
    onColorChange(false);
  }

  @Override protected void drawAmbientMode(Canvas canvas, Object... params) {
    // With fullAmbient set, ambient frames look exactly like interactive ones; otherwise the
    // background is drawn with its flag set to false.
    if (ConfigData.get().fullAmbient) {
      drawInteractiveMode(canvas, params);
    } else {
      ComplicationBgRender.get()
          .drawCirclePillBackground(canvas, distancePosition, false, complicationPosition);
      drawDistanceData(canvas);
    }
  }

  @Override protected void drawInteractiveMode(Canvas canvas, Object... params) {
    ComplicationBgRender.get()
        .drawCirclePillBackground(canvas, distancePosition, true, complicationPosition);
    drawDistanceData(canvas);
  }

  @Override public void onAmbientModeChange(boolean ambientEnabled) {
    super.onAmbientModeChange(ambientEnabled);
    switchAntialias(ambientEnabled, textPaint, complicationBgPaint);
    // The ambient flag is passed on as the low-bit flag, so ambient mode uses textColorAmbient.
    onColorChange(ambientEnabled);
  }

  @Override public void onColorChange(boolean lowBitEnabled) {
    super.onColorChange(lowBitEnabled);

    // The text stays white in both branches; only the icon filter and the arc color change.
    if (lowBitEnabled) {
      textPaint.setColor(Color.WHITE);
      complicationBgPaint.setColorFilter(
          ColorUtil.getSimpleColorFilter(ConfigData.get().textColorAmbient));
      circlePaint.setColor(ConfigData.get().textColorAmbient);
    } else {
      textPaint.setColor(Color.WHITE);
      complicationBgPaint.setColorFilter(
          ColorUtil.getSimpleColorFilter(ConfigData.get().textColor));
      circlePaint.setColor(ConfigData.get().textColor);
    }
  }

  /**
   * Draws the icon centred 20 units above the position, then the arc and the text value for the
   * current distance.
   */
  private void drawDistanceData(Canvas canvas) {

    //draw icon
    drawBitmapNoScale(canvas, componentIcon, getScaledSize(distancePosition.getX())
            - componentIcon.getWidth() * 0.5f,
        getScaledSize(distancePosition.getY() - 20) - componentIcon.getHeight() * 0.5f,
        complicationBgPaint);

    //draw data
    boolean viaMetrics = DistanceUnit.KM.name().equals(ConfigData.get().distanceUnit);
    // Kilometres are used only when distanceUnit equals the KM enum name; any other value,
    // including null, falls through to miles.
    float currentDistance = viaMetrics ? DistanceUtil.convertDistanceInKm(ConfigData.get().currentDistance)
        : DistanceUtil.convertDistanceInMiles(ConfigData.get().currentDistance);

    sbValue.setLength(0);
    sbValue.append(currentDistance).append(" ").append(
        (viaMetrics ? DistanceUnit.KM : DistanceUnit.MILES).getShortCode());

    canvas.save();
    // Moves the origin to the top-left of the circle background, centred on the watch centre plus
    // the scaled position.
    canvas.translate(getScaledSize(distancePosition.getX()) + WatchModel.get()
            .getCenterX() - (ComplicationBgRender.get().getCircleBgWidth() * 0.5f),
        getScaledSize(distancePosition.getY()) + WatchModel.get().getCenterY() - (
            ComplicationBgRender.get().getCircleBgHeight() * 0.5f));

    // The sweep starts at 12 o'clock and is the share of the goal times 360°: 2.5 of a 5 goal
    // gives 180°. Going past the goal gives more than 360°, which Canvas draws as a full circle.
    canvas.drawArc(mRectPosition, -90f, (currentDistance / ConfigData.get().goalDistance) * 360f,
        false, circlePaint);

    // Restores before the next translate, so the text offset is measured from the original origin
    // and not from the arc's origin.
    canvas.restore();
    canvas.save();

    // Subtracts half the text width so the text is centred horizontally, 25 units below the
    // position.
    canvas.translate(
        (getScaledSize(distancePosition.getX()) - getHalfTextLength(textPaint,
            sbValue.toString())), getScaledSize(distancePosition.getY() + 25f));
    // Drawn at the watch centre in the translated space, so the text lands at the centre plus the
    // offset.
    canvas.drawText(sbValue.toString().toLowerCase(), WatchModel.get().getCenterX(),
        WatchModel.get().getCenterY(), textPaint);

    canvas.restore();
  }
}
