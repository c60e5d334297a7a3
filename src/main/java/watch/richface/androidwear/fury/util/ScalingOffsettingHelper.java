package watch.richface.androidwear.fury.util;

import android.support.wearable.view.WearableRecyclerView;
import android.view.View;

/**
 * Shrinks the items of a list as they move away from the middle of the round screen.
 */
public class ScalingOffsettingHelper extends WearableRecyclerView.OffsettingHelper {

    private static final float MAX_SHRINK = 0.35f;

    @Override
    public void updateChild(View child, WearableRecyclerView parent) {
        float distance = Math.abs(child.getY() + child.getHeight() / 2f - parent.getHeight() / 2f);
        float scale = 1f - Math.min(MAX_SHRINK, distance / Math.max(1, parent.getHeight()));
        child.setScaleX(scale);
        child.setScaleY(scale);
    }
}
