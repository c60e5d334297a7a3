/*
 * Draws a back-navigation bitmap at the position registered as "back", tinted with the hue,
 * saturation and brightness of the selected background colour; ambient mode draws nothing.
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
import watch.richface.androidwear.fury.util.PositionUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.BgHueSatColors;

public class BackComponent extends BaseComponent {
    private Paint backPaint;
    private Bitmap backImage;
    private Position backPosition;

    public BackComponent(Context context) {
        super(context);
    }

    @Override
    public void initComponent(Position position) {
        backPosition = PositionUtil.getInstance().getPosition("back");
        backPaint = new Paint();
        backPaint.setAntiAlias(true);
        backPaint.setDither(true);
        backPaint.setFilterBitmap(true);

        // Index 2 of the menu_exit_back_images set, loaded once here and reused for every frame.
        backImage = ImageUtil.get().getBitmap("menu_exit_back_images", 2);
    }

    @Override
    public void drawAmbientMode(Canvas mCanvas, Object... objects) {

    }

    @Override
    public void drawInteractiveMode(Canvas mCanvas, Object... objects) {
        // Draws the image 14 scaled units left of the stored x position.
        drawBitmap(mCanvas, backImage, backPosition.getX() - getScaledSize(14f), backPosition.getY(), backPaint);
    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        // Re-tints on each mode switch so the filter follows the ambient or normal background
        // colour id.
        onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(boolean inAmbientMode) {
        super.onColorChange(inAmbientMode);

        // Looks up the hue/saturation preset by the id that ConfigData stores for the current
        // mode.
        BgHueSatColors colors = BgHueSatColors.getHueSatById(inAmbientMode ? ConfigData.get().backgroundAmbientColor : ConfigData.get().backgroundColor);
        backPaint.setColorFilter(ColorUtil.adjustColor(colors.getHueValue(), colors.getSatValue(), colors.getBrightnessValue()));
    }
}
