/*
 * Fills MarketingActivity's two bound view fields from the inflated layout and clears them again
 * on unbind. The one-argument constructor searches from the window's decor view, and unbind may
 * run only once.
 */
package watch.richface.androidwear.fury.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.wearable.view.WearableRecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import watch.richface.androidwear.fury.R;

public class MarketingActivity_ViewBinding implements Unbinder {
  private MarketingActivity target;

  @UiThread
  public MarketingActivity_ViewBinding(MarketingActivity target) {
    // The decor view is the root of the whole window, so setContentView must already have run for
    // the ids to be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MarketingActivity_ViewBinding(MarketingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.watchfaceRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_watchface_view, "field 'watchfaceRecyclerView'", WearableRecyclerView.class);
    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.header_text_view, "field 'headerTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketingActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.watchfaceRecyclerView = null;
    target.headerTextView = null;
  }
}
