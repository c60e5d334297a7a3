/*
 * Stand-in for the Wear OS support library's WearableRecyclerView (no registry serves it): a
 * RecyclerView, a vertical list unless given another layout manager, whose offsetting helper
 * lays each child out as it scrolls.
 */
package android.support.wearable.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class WearableRecyclerView extends RecyclerView {

    private OffsettingHelper offsettingHelper;
    private boolean centerEdgeItems;

    public WearableRecyclerView(Context context) {
        this(context, null);
    }

    public WearableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setOffsettingHelper(OffsettingHelper offsettingHelper) {
        this.offsettingHelper = offsettingHelper;
    }

    /**
     * Pads the list so that its first and last items can scroll to the middle.
     */
    public void setCenterEdgeItems(boolean centerEdgeItems) {
        this.centerEdgeItems = centerEdgeItems;
        setClipToPadding(!centerEdgeItems);
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (centerEdgeItems && getChildCount() > 0) {
            int edge = Math.max(0, (getHeight() - getChildAt(0).getHeight()) / 2);
            if (getPaddingTop() != edge) {
                setPadding(getPaddingLeft(), edge, getPaddingRight(), edge);
            }
        }
        if (offsettingHelper != null) {
            for (int i = 0; i < getChildCount(); i++) {
                offsettingHelper.updateChild(getChildAt(i), this);
            }
        }
    }

    public abstract static class OffsettingHelper {
        public abstract void updateChild(View child, WearableRecyclerView parent);
    }
}
