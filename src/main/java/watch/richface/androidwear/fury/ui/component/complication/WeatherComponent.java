/*
 * Draws a weather complication showing an icon for the current conditions, the current temperature
 * with its unit, the minimum and maximum temperatures, and a rotated hand. initComponent prepares
 * the typeface, four text paints, two bitmap paints and the overlay and hand bitmaps, then applies
 * the colors once. Every frame, the draw methods render the background through
 * ComplicationBgRender and call drawWeatherData, which reads the shared CurrentWeatherData and the
 * weather unit from ConfigData. onAmbientModeChange and onColorChange update anti-aliasing and
 * colors when ambient state or settings change.
 */
package watch.richface.androidwear.fury.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import watch.richface.androidwear.fury.model.Position;
import watch.richface.androidwear.fury.model.WatchModel;
import watch.richface.androidwear.fury.ui.component.base.BaseComponent;
import watch.richface.androidwear.fury.util.ColorUtil;
import watch.richface.androidwear.fury.util.ComplicationBgRender;
import watch.richface.androidwear.fury.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.BgHueSatColors;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.WeatherUnit;
import watch.richface.shared.weather.model.CurrentWeatherData;

/**
 * A weather complication pill
 *
 */
public class WeatherComponent extends BaseComponent {


    /**
     * textPaint draws the current temperature string and the overlay bitmap; textPaintMin and
     * textPaintMax draw the two extreme temperatures.
     */
    private Paint textPaint = new Paint();
    private Paint textPaint2 = new Paint();
    private Paint textPaintMin = new Paint();
    private Paint textPaintMax = new Paint();
    private Paint complicationHandPaint;
    private Paint complicationBgPaint;
    private Bitmap componentHand;
    private Bitmap componentIcon;
    private Bitmap componentOverlay;
    private Position weatherPosition;
    /**
     * Reused across frames to build the temperature string, so it must be cleared before each use.
     */
    private StringBuilder sbValue = new StringBuilder();

    public WeatherComponent(final Context context, final ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    @Override
    public void initComponent(final Position wPosition) {
        final Typeface font = WatchModel.get().getPrimaryTypeface();
        weatherPosition = wPosition;

        // All four text paints share the primary typeface and fake bold; the main temperature uses
        // 20 scaled units and the others 16.
        textPaint.setTypeface(font);
        textPaint.setTextSize(getScaledSize(20));
        textPaint.setFakeBoldText(true);
        textPaint.setAntiAlias(true);

        textPaint2.setTypeface(font);
        textPaint2.setTextSize(getScaledSize(16));
        textPaint2.setFakeBoldText(true);
        textPaint2.setAntiAlias(true);

        textPaintMin.setTypeface(font);
        textPaintMin.setTextSize(getScaledSize(16));
        textPaintMin.setFakeBoldText(true);
        textPaintMin.setAntiAlias(true);

        textPaintMax.setTypeface(font);
        textPaintMax.setTextSize(getScaledSize(16));
        textPaintMax.setFakeBoldText(true);
        textPaintMax.setAntiAlias(true);

        complicationHandPaint = new Paint();
        complicationHandPaint.setAntiAlias(true);
        complicationHandPaint.setDither(true);
        complicationHandPaint.setFilterBitmap(true);

        complicationBgPaint = new Paint();
        complicationBgPaint.setAntiAlias(true);
        complicationBgPaint.setDither(true);
        complicationBgPaint.setFilterBitmap(true);

        componentOverlay = ImageUtil.get().getBitmap("additional_images", 4);
        componentHand = ImageUtil.get().getBitmap("additional_images", 3);

        // Called last, because it sets colors and filters on every paint created above.
        onColorChange(false);
    }


    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        // With full ambient on, ambient frames match interactive ones; otherwise only the
        // background flag differs.
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, params);
        } else {
            ComplicationBgRender.get().drawCirclePillBackground(canvas, weatherPosition, false, complicationPosition);
            drawWeatherData(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        ComplicationBgRender.get().drawCirclePillBackground(canvas, weatherPosition, true, complicationPosition);
        drawWeatherData(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean isAmbient) {
        super.onAmbientModeChange(isAmbient);

        // Only textPaint and complicationBgPaint are handed to switchAntialias; the other paints
        // keep the settings from initComponent.
        switchAntialias(isAmbient, textPaint, complicationBgPaint);
        onColorChange(isAmbient);
    }

    /**
     * Color change handling
     *
     * @param isAmbient true if its ambient
     */
    @Override
    public void onColorChange(boolean isAmbient) {
        super.onColorChange(isAmbient);

        // Both branches give the same fixed colors to textPaint, textPaintMin and textPaintMax;
        // they differ only in which text color setting feeds textPaint2 and the icon's color
        // filter.
        if (isAmbient) {
            textPaint.setColor(Color.WHITE);
            textPaintMin.setColor(Color.parseColor("#03ACF6"));
            textPaintMax.setColor(Color.RED);

            textPaint2.setColor(ConfigData.get().textColorAmbient);
            complicationBgPaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColorAmbient));
        } else {
            textPaint.setColor(Color.WHITE);
            textPaint2.setColor(ConfigData.get().textColor);
            textPaintMin.setColor(Color.parseColor("#03ACF6"));
            textPaintMax.setColor(Color.RED);

            complicationBgPaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColor));
        }

        // The hand is tinted from the hue, saturation and brightness of the configured background
        // color, ambient or normal.
        BgHueSatColors colors = BgHueSatColors.getHueSatById(isAmbient ? ConfigData.get().backgroundAmbientColor : ConfigData.get().backgroundColor);
        complicationHandPaint.setColorFilter(ColorUtil.adjustColor(
                colors.getHueValue(),
                colors.getSatValue(),
                colors.getBrightnessValue()));

    }

    /**
     * Draw weather data onto screen
     *
     * @param canvas the canvas to paint on
     */
    private void drawWeatherData(Canvas canvas) {
        CurrentWeatherData currentWeatherData = ConfigData.get().currentWeatherData;
        // The configured unit is copied onto the shared weather object before any of its
        // temperature getters run on this frame.
        currentWeatherData.unit = ConfigData.get().weatherUnit;
        // The icon bitmap is looked up on every frame from the current weather symbol, so it
        // follows new weather data without reinitialising.
        componentIcon = ImageUtil.get().getBitmap("weather_images", currentWeatherData.symbol);

        final float centerX = WatchModel.get().getCenterX() + getScaledSize(weatherPosition.getX());
        final float centerY = WatchModel.get().getCenterY() + getScaledSize(weatherPosition.getY());
        // Unlike the other bitmaps, this is drawn 32 scaled units above the position using offsets
        // only, without the watch centre; drawBitmapNoScale adds the centre.
        drawBitmapNoScale(canvas, componentIcon,
                getScaledSize(weatherPosition.getX()) - (componentIcon.getWidth() * .5f),
                getScaledSize(weatherPosition.getY() - 32f) - (componentIcon.getHeight() * .5f),
                complicationBgPaint);

        // Clearing the reused builder stops text from earlier frames accumulating in front of the
        // new temperature.
        sbValue.setLength(0);
        sbValue.append(currentWeatherData.getCurrentTemp()).append(" ").append(WeatherUnit.getUnitByName(ConfigData.get().weatherUnit).getShortCode());

        canvas.save();
        canvas.drawBitmap(componentOverlay, centerX - (componentOverlay.getWidth() / 2), centerY - (componentOverlay.getHeight() / 2),
                textPaint);

        // Minimum and maximum are placed 50 scaled units left and 30 right of the centre, both 8
        // units below it, each with a degree sign appended.
        canvas.drawText(currentWeatherData.getMinTemp().concat("°"), centerX - getScaledSize(50), centerY + getScaledSize(8), textPaintMin);
        canvas.drawText(currentWeatherData.getMaxTemp().concat("°"), centerX + getScaledSize(30), centerY + getScaledSize(8), textPaintMax);
        canvas.restore();

        canvas.save();
        // Two turns combine: a fixed 244 degrees, then the current-to-maximum ratio times -130; a
        // ratio of 0.5 adds -65, leaving the hand at 179 degrees.
        canvas.rotate(244, centerX, centerY);
        canvas.rotate(currentWeatherData.getRawCurrentTemp() / currentWeatherData.getRawMaxTemp() * -130, centerX, centerY);
        canvas.drawBitmap(componentHand, centerX - (componentHand.getWidth() / 2), centerY - (componentHand.getHeight() / 2),
                complicationHandPaint);
        canvas.restore();

        canvas.save();
        // The half text width is subtracted from the position before scaling, and the text is
        // drawn at the watch centre, so the string is centred horizontally on the position and
        // sits 4 units below it.
        canvas.translate(getScaledSize(weatherPosition.getX() - getHalfTextLength(textPaint, sbValue.toString())), getScaledSize(weatherPosition.getY() + 4));
        canvas.drawText(sbValue.toString(), WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), textPaint);
        canvas.restore();

    }


}
