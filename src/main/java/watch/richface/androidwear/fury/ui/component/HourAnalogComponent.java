/*
 * Draws analog hour, minute and seconds hands as bitmaps rotated about the watch centre when
 * showHands is set. Ambient mode draws only the hour and minute hands, while interactive mode also
 * draws two stacked seconds bitmaps. When ambient mode changes, the hour and minute bitmaps,
 * anti-aliasing and a colour filter are swapped on the one shared paint. The filter comes from the
 * background colour setting for the current mode.
 */
package watch.richface.androidwear.fury.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import watch.richface.androidwear.fury.model.Position;
import watch.richface.androidwear.fury.model.WatchModel;
import watch.richface.androidwear.fury.ui.component.base.BaseComponent;
import watch.richface.androidwear.fury.util.ColorUtil;
import watch.richface.androidwear.fury.util.ImageUtil;
import watch.richface.shared.date.DateUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.BgHueSatColors;

public class HourAnalogComponent extends BaseComponent {
    private Paint hourPaint;

    private Bitmap minuteBitmap;
    private Bitmap hourBitmap;

    private Bitmap secondsBitmap;
    private Bitmap secondsBitmapOver;

    public HourAnalogComponent(Context base) {
        super(base);
    }

    @Override
    public void initComponent(Position position) {
        // Index 0 is the bitmap used outside reduced ambient; onAmbientModeChange switches to
        // index 1.
        hourBitmap = ImageUtil.get().getBitmap("hour_images", 0);
        minuteBitmap = ImageUtil.get().getBitmap("minutes_images", 0);

        secondsBitmap = ImageUtil.get().getBitmap("seconds_images", 0);
        secondsBitmapOver = ImageUtil.get().getBitmap("seconds_images", 1);

        hourPaint = new Paint();
        hourPaint.setAntiAlias(true);
        hourPaint.setDither(true);
        hourPaint.setFilterBitmap(true);

    }

    @Override
    public void drawAmbientMode(Canvas canvas, Object... formatters) {
        if (ConfigData.get().showHands) {
            int hours = DateUtil.getHours(WatchModel.get().getCalendar());
            int minutes = DateUtil.getMinutes(WatchModel.get().getCalendar());

            drawHourAndMinutes(canvas, hours, minutes);
        }
    }

    @Override
    public void drawInteractiveMode(Canvas canvas, Object... formatters) {
        if (!ConfigData.get().showHands) return;

        // Refreshes the shared model's time before the calendar is read; the ambient path does not
        // call this.
        WatchModel.get().setNow(System.currentTimeMillis());

        int hours = DateUtil.getHours(WatchModel.get().getCalendar());
        int minutes = DateUtil.getMinutes(WatchModel.get().getCalendar());
        // With smooth seconds the millisecond part is added: 12 s and 500 ms give 12.5, so the
        // hand rotates 75°.
        float seconds = ConfigData.get().smoothSeconds ? DateUtil.getSeconds(WatchModel.get().getCalendar()) + ((int) (System.currentTimeMillis() % 1000) / 1000f) : DateUtil.getSeconds(WatchModel.get().getCalendar());
        drawHourAndMinutes(canvas, hours, minutes);

        canvas.save();
        canvas.rotate((seconds / 60f) * 360f, WatchModel.get().getCenterX(), WatchModel.get().getCenterY());
        // The bitmaps are centred on the watch centre, so each hand image has to be drawn pointing
        // up from its own middle.
        canvas.drawBitmap(secondsBitmap, WatchModel.get().getCenterX() - secondsBitmap.getWidth() / 2, WatchModel.get().getCenterY() - secondsBitmap.getHeight() / 2, hourPaint);
        canvas.drawBitmap(secondsBitmapOver, WatchModel.get().getCenterX() - secondsBitmapOver.getWidth() / 2, WatchModel.get().getCenterY() - secondsBitmapOver.getHeight() / 2, hourPaint);
        canvas.restore();
    }

    private void drawHourAndMinutes(Canvas canvas, int hours, int minutes) {
        canvas.save();
        // The hour hand moves with the minutes: 3:30 gives 3.5 / 12 * 360 = 105°, and an hour
        // value of 15 gives 465°, the same angle on screen.
        canvas.rotate(((hours + minutes / 60f) / 12f) * 360f, WatchModel.get().getCenterX(), WatchModel.get().getCenterY());
        canvas.drawBitmap(hourBitmap, WatchModel.get().getCenterX() - hourBitmap.getWidth() / 2, WatchModel.get().getCenterY() - hourBitmap.getHeight() / 2, hourPaint);
        canvas.restore();

        canvas.save();
        // The minute hand ignores seconds and steps once a minute: 30 minutes gives 180°.
        canvas.rotate((minutes / 60f) * 360f, WatchModel.get().getCenterX(), WatchModel.get().getCenterY());
        canvas.drawBitmap(minuteBitmap, WatchModel.get().getCenterX() - minuteBitmap.getWidth() / 2, WatchModel.get().getCenterY() - minuteBitmap.getHeight() / 2, hourPaint);
        canvas.restore();
    }

    @Override
    public void onAmbientModeChange(boolean isInAmbientMode) {
        super.onAmbientModeChange(isInAmbientMode);

        // Both this line and the two below work out the same condition: in ambient mode without
        // fullAmbient, anti-aliasing turns on and bitmap index 1 is used.
        hourPaint.setAntiAlias(!ConfigData.get().fullAmbient && isInAmbientMode);
        hourBitmap = ImageUtil.get().getBitmap("hour_images", !ConfigData.get().fullAmbient && isInAmbientMode ? 1 : 0);
        minuteBitmap = ImageUtil.get().getBitmap("minutes_images", ConfigData.get().fullAmbient || !isInAmbientMode ? 0 : 1);
        // Reapplies the colour filter so it matches the new mode's background colour id.
        onColorChange(isInAmbientMode);
    }

    @Override
    public void onColorChange(boolean isInAmbientMode) {
        super.onColorChange(isInAmbientMode);
        // Ambient mode takes its colour from backgroundAmbientColor and interactive mode from
        // backgroundColor.
        BgHueSatColors bgHueSatColors = BgHueSatColors.getHueSatById(isInAmbientMode ? ConfigData.get().backgroundAmbientColor : ConfigData.get().backgroundColor);
        hourPaint.setColorFilter(ColorUtil.adjustColor(bgHueSatColors.getHueValue(), bgHueSatColors.getSatValue(), bgHueSatColors.getBrightnessValue()));
    }
}
