/*
 * Draws a lock or unlock bitmap at the "locker" position, chosen by the locked setting. Ambient
 * mode draws it only when fullAmbient is set, and then it goes through the same path as
 * interactive drawing.
 */
package watch.richface.androidwear.fury.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import watch.richface.androidwear.fury.model.Position;
import watch.richface.androidwear.fury.ui.component.base.BaseComponent;
import watch.richface.androidwear.fury.util.ImageUtil;
import watch.richface.androidwear.fury.util.PositionUtil;
import watch.richface.shared.settings.ConfigData;

public class LockerComponent extends BaseComponent {
    private Paint lockerPaint;
    private Bitmap lockImage, unlockImage;
    private Position lockerPosition;

    public LockerComponent(Context base) {
        super(base);
    }

    @Override
    public void initComponent(Position position) {
        lockerPosition = PositionUtil.getInstance().getPosition("locker");
        lockerPaint = new Paint();
        lockerPaint.setAntiAlias(true);
        lockerPaint.setDither(true);
        lockerPaint.setFilterBitmap(true);
        lockImage = ImageUtil.get().getBitmap("locker_images", 0);
        // Index 0 is shown when locked and index 1 when unlocked.
        unlockImage = ImageUtil.get().getBitmap("locker_images", 1);
    }

    @Override
    public void drawAmbientMode(Canvas canvas, Object... formatters) {
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, formatters);
        }
    }

    @Override
    public void drawInteractiveMode(Canvas canvas, Object... formatters) {
        drawBitmap(canvas, ConfigData.get().locked ? lockImage : unlockImage, lockerPosition.getX(), lockerPosition.getY(), lockerPaint);
    }
}
