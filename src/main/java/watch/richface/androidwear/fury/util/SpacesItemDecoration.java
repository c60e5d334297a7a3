/*
 * Gives each list item the same inset on all four sides, so two neighbouring items end up two
 * insets apart.
 */
package watch.richface.androidwear.fury.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves the same gap around every item of a list.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The same four values are applied whatever the item's position, including the first and
        // the last item.
        outRect.set(space, space, space, space);
    }
}
