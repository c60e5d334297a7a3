package watch.richface.androidwear.fury.util;

import android.text.DynamicLayout;
import android.text.Layout;
import android.text.TextPaint;

/**
 * A DynamicLayout built with the line spacing that the caller gives.
 */
public class CustomDynamicLayout extends DynamicLayout {

    public CustomDynamicLayout(CharSequence text, TextPaint paint, int width, Layout.Alignment align,
                               float spacingMultiplier, float spacingAddition, boolean includePad) {
        super(text, paint, width, align, spacingMultiplier, spacingAddition, includePad);
    }
}
