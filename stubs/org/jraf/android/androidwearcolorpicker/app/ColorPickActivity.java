/*
 * Stand-in for the android-wear-color-picker library (no registry serves it): a screen of colour
 * swatches; a tap on one returns that colour to the caller. The swatches are hues around the
 * colour wheel, plus white, grey and black; the old colour comes first.
 */
package org.jraf.android.androidwearcolorpicker.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Lists the old colour, twelve full hues 30 degrees apart, then white, grey and black, as 60-pixel
 * bars in a scroll view; a tap returns that colour with RESULT_OK and closes the screen.
 */
public class ColorPickActivity extends Activity {

    private static final String EXTRA_OLD_COLOR = "old_color";
    private static final String EXTRA_RESULT = "result";
    private static final int HUES = 12;
    private static final int SWATCH_HEIGHT = 60;

    public static int getPickedColor(Intent data) {
        return data.getIntExtra(EXTRA_RESULT, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout swatches = new LinearLayout(this);
        swatches.setOrientation(LinearLayout.VERTICAL);
        addSwatch(swatches, getIntent().getIntExtra(EXTRA_OLD_COLOR, Color.WHITE));
        for (int i = 0; i < HUES; i++) {
            addSwatch(swatches, Color.HSVToColor(new float[]{360f * i / HUES, 1f, 1f}));
        }
        addSwatch(swatches, Color.WHITE);
        addSwatch(swatches, Color.GRAY);
        addSwatch(swatches, Color.BLACK);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(swatches);
        setContentView(scrollView);
    }

    private void addSwatch(LinearLayout swatches, final int color) {
        View swatch = new View(this);
        swatch.setBackgroundColor(color);
        swatch.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, color));
            finish();
        });
        swatches.addView(swatch, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SWATCH_HEIGHT));
    }

    public static class IntentBuilder {
        private int oldColor = Color.WHITE;

        public IntentBuilder oldColor(int oldColor) {
            this.oldColor = oldColor;
            return this;
        }

        public Intent build(Context context) {
            return new Intent(context, ColorPickActivity.class).putExtra(EXTRA_OLD_COLOR, oldColor);
        }
    }
}
