/*
 * Draws the built-in step count as a steps icon above the number, over a circle pill background.
 * initComponent builds the paints and loads the icon; the colour and ambient callbacks retint
 * them, and both draw paths go through drawDate.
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
import watch.richface.shared.settings.enums.ComplicationPosition;

public class BuiltInStepsComponent extends BaseComponent {
    private Paint titlePaint;
    private Paint iconPaint;

    private Bitmap stepsIcon;

    private Position position;

    private StringBuilder value = new StringBuilder();

    public BuiltInStepsComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    @Override
    public void initComponent(Position position) {
        this.position = position;
        Typeface mTypeface = WatchModel.get().getPrimaryTypeface();

        titlePaint = new Paint();
        titlePaint.setTypeface(mTypeface);
        titlePaint.setAntiAlias(true);
        titlePaint.setColor(Color.WHITE);
        titlePaint.setTextSize(getScaledSize(WatchModel.get().getPrimaryTextSize()));

        // The copy takes over the title paint's typeface, size and anti-aliasing; it is used to
        // tint the bitmap through its colour filter.
        iconPaint = new Paint(titlePaint);
        iconPaint.setColor(Color.WHITE);

        stepsIcon = ImageUtil.get().getBitmap("fit_statistic_images", 3);

        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... args) {
        // Outside full ambient this component draws nothing in ambient mode.
        if (ConfigData.get().fullAmbient) {
            drawDate(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... args) {
        drawDate(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean isAmbient) {
        super.onAmbientModeChange(isAmbient);
        // Only the text paint switches anti-aliasing; the icon paint keeps the setting copied at
        // init.
        switchAntialias(isAmbient, titlePaint);
        onColorChange(isAmbient);
    }

    @Override
    public void onColorChange(boolean isAmbient) {
        super.onColorChange(isAmbient);
        if (isAmbient) {
            titlePaint.setColor(Color.WHITE);
            iconPaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColorAmbient));

        } else {
            titlePaint.setColor(Color.WHITE);
            iconPaint.setColorFilter(ColorUtil.getSimpleColorFilter(ConfigData.get().textColor));
        }
    }

    private void drawDate(Canvas canvas) {
        // The background is drawn in its interactive form with a null complication position, in
        // ambient frames too.
        ComplicationBgRender.get().drawCirclePillBackground(canvas, position, true, null);

        // Empties the reused builder before this frame's value is added.
        value.setLength(0);
        // The icon is centred 20 units above the position and the number is centred 25 units below
        // it.
        drawBitmapNoScale(canvas, stepsIcon,
                getScaledSize(position.getX()) - stepsIcon.getWidth() * 0.5f,
                getScaledSize(position.getY() - 20f) - stepsIcon.getHeight() * 0.5f,
                iconPaint);

        // The step count is read from ConfigData on every frame.
        value.append(ConfigData.get().builtInSteps);
        drawTextInCenterHorizontal(canvas, titlePaint, value.toString(), position.getX(), position.getY() + 25f);
    }
}
