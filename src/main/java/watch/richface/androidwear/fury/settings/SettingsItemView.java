/*
 * A single settings row built in code: an icon over a circular background, then a column holding
 * the title and a summary. setItem resets the icon tint and circle colour each time, so a reused
 * row does not keep the colours of the item it showed before. Callers may then tint the icon,
 * recolour the circle, or set the summary.
 */
package watch.richface.androidwear.fury.settings;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings row: the icon in a circle, the title and, below it, the summary.
 */
public class SettingsItemView extends LinearLayout {

    /**
     * ICON_SIZE and PADDING are raw pixels, as setPadding and LayoutParams take them.
     */
    private static final int ICON_SIZE = 48;
    private static final int PADDING = 12;
    /**
     * Opaque ARGB colour for the circle when no item colour is set.
     */
    private static final int DEFAULT_CIRCLE_COLOR = 0xff37474f;

    private final ImageView icon;
    private final TextView title;
    private final TextView summary;
    /**
     * One drawable shared by the icon's background, so setCircleBackgroundColor recolours it in
     * place.
     */
    private final GradientDrawable circle = new GradientDrawable();

    public SettingsItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(PADDING, PADDING, PADDING, PADDING);
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(DEFAULT_CIRCLE_COLOR);
        icon = new ImageView(context);
        icon.setBackground(circle);
        addView(icon, new LayoutParams(ICON_SIZE, ICON_SIZE));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(PADDING, 0, 0, 0);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        summary = new TextView(context);
        summary.setTextColor(Color.LTGRAY);
        texts.addView(title);
        texts.addView(summary);
        // Zero width with weight 1 gives the text column all the width the icon leaves.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setItem(SettingsItem item) {
        icon.setImageResource(item.iconId);
        // Clearing the tint and resetting the circle undo any colours a previous bind set on this
        // recycled view.
        icon.setImageTintList(null);
        circle.setColor(DEFAULT_CIRCLE_COLOR);
        title.setText(item.title);
    }

    public CharSequence getTitle() {
        return title.getText();
    }

    /**
     * An empty or null summary hides the summary line.
     */
    public void setSummary(String value) {
        summary.setText(value);
        // A null value sets empty text and hides the line, so rows without a summary stay one line
        // high.
        summary.setVisibility(value == null || value.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public CharSequence getSummary() {
        return summary.getText();
    }

    public void setImageTintColor(int color) {
        icon.setImageTintList(ColorStateList.valueOf(color));
    }

    public void setCircleBackgroundColor(int color) {
        circle.setColor(color);
    }
}
