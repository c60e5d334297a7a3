/*
 * Shows fifteen colour swatches in a scrolling column: the caller's current colour, twelve
 * full-strength hues, white and grey. A tap passes that swatch's colour and the dialog's component
 * to the listener and then closes the dialog, so each dialog reports at most one choice.
 */
package watch.richface.androidwear.fury.component;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * A dialog of colour swatches: the current colour, hues around the colour wheel, white and grey;
 * a tap on one hands it to the listener and closes the dialog.
 */
public class ColorPickerDialog extends Dialog {

    public interface OnSelectColorPickerListener {
        void onSelectColorPicker(int selectedColor, ColorPickerComponent component);
    }

    /**
     * Number of hue swatches, spread evenly round the 360-degree wheel.
     */
    private static final int HUES = 12;
    /**
     * Swatch height in pixels, as LayoutParams take it.
     */
    private static final int SWATCH_HEIGHT = 96;

    private final ColorPickerComponent component;
    private final OnSelectColorPickerListener listener;
    private final LinearLayout swatches;

    public ColorPickerDialog(Activity activity, int defaultColor, int titleId, ColorPickerComponent component,
                             OnSelectColorPickerListener listener) {
        super(activity);
        this.component = component;
        this.listener = listener;
        setTitle(titleId);
        swatches = new LinearLayout(activity);
        swatches.setOrientation(LinearLayout.VERTICAL);
        // The current colour comes first so it can be picked again.
        addSwatch(defaultColor);
        for (int i = 0; i < HUES; i++) {
            // Hue steps of 360/12 = 30 degrees: 0, 30, … 330, each at full saturation and value,
            // so i = 4 gives hue 120, pure green.
            addSwatch(Color.HSVToColor(new float[]{360f * i / HUES, 1f, 1f}));
        }
        addSwatch(Color.WHITE);
        addSwatch(Color.GRAY);
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(swatches);
        setContentView(scrollView);
    }

    private void addSwatch(final int color) {
        View swatch = new View(getContext());
        swatch.setBackgroundColor(color);
        // The colour is captured per swatch, so each click reports its own value.
        swatch.setOnClickListener(v -> {
            listener.onSelectColorPicker(color, component);
            dismiss();
        });
        swatches.addView(swatch, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SWATCH_HEIGHT));
    }
}
