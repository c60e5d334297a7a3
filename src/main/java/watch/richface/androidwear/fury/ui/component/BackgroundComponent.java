/*
 * Paints the face background: a solid fill with ConfigData's borderColor, then the clock bitmap
 * when viewOption is CLOCK or the menu bitmap for every other view, tinted by the selected
 * hue/saturation preset. onColorChange both sets that tint and writes the preset's border colour
 * into shared ConfigData. It therefore has to run before the first draw, as initComponent does.
 */
package watch.richface.androidwear.fury.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import watch.richface.androidwear.fury.model.Position;
import watch.richface.androidwear.fury.ui.component.base.BaseComponent;
import watch.richface.androidwear.fury.util.ColorUtil;
import watch.richface.androidwear.fury.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.BgHueSatColors;
import watch.richface.shared.settings.enums.WatchOption;

public class BackgroundComponent extends BaseComponent {
    private Bitmap backgroundBitmap;
    private Bitmap backgroundMenuBitmap;
    private Paint backgroundPaint;


    public BackgroundComponent(Context context) {
        super(context);
        // The paint exists from construction, so onColorChange can use it as soon as initComponent
        // runs.
        backgroundPaint = new Paint();
    }

    @Override
    public void initComponent(Position position) {
        backgroundBitmap = ImageUtil.get().getBitmap("background_images", 0);
        backgroundMenuBitmap = ImageUtil.get().getBitmap("background_images", 1);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setDither(true);
        backgroundPaint.setFilterBitmap(true);
        onColorChange(false);
    }

    @Override
    public void drawAmbientMode(Canvas mCanvas, Object... objects) {
        // In ambient mode the background is drawn only when full ambient is enabled, and then
        // exactly as in interactive mode.
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(mCanvas, objects);
        }
    }

    @Override
    public void drawInteractiveMode(Canvas mCanvas, Object... objects) {
        // The fill shows wherever the bitmap leaves pixels uncovered or transparent.
        mCanvas.drawColor(ConfigData.get().borderColor);
        mCanvas.drawBitmap(WatchOption.CLOCK.equals(ConfigData.get().viewOption) ? backgroundBitmap : backgroundMenuBitmap, 0f, 0f, backgroundPaint);
    }


    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(boolean inAmbientMode) {
        super.onColorChange(inAmbientMode);
        BgHueSatColors colors = BgHueSatColors.getHueSatById(inAmbientMode ? ConfigData.get().backgroundAmbientColor : ConfigData.get().backgroundColor);
        backgroundPaint.setColorFilter(ColorUtil.adjustColor(colors.getHueValue(), colors.getSatValue(), colors.getBrightnessValue()));
        // Shared side effect: every reader of borderColor, including the fill in
        // drawInteractiveMode, picks up the new value.
        ConfigData.get().borderColor = colors.getBorderColor();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the clock bitmap reference is dropped; the menu bitmap stays referenced.
        backgroundBitmap = null;
    }
}
