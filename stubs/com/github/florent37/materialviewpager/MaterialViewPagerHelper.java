/*
 * Stand-in for the MaterialViewPager library (no registry serves it). The library moves a pager's
 * header as the registered scroll views scroll; the project's screens have no such header, so a
 * registered view is only logged when the log switch is on.
 */
package com.github.florent37.materialviewpager;

import android.content.Context;
import android.util.Log;
import android.view.View;

public final class MaterialViewPagerHelper {

    private MaterialViewPagerHelper() {
    }

    public static void registerScrollView(Context context, View scrollView) {
        if (MaterialViewPagerAnimator.ENABLE_LOG) {
            Log.d("MaterialViewPager", "scroll view registered: " + scrollView);
        }
    }
}
