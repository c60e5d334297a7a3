/*
 * Binds MarketingFragment's recycler view and its empty-message card from an inflated layout by
 * resource ID, and clears both fields on unbind. The constructor throws if either view is missing
 * or of the wrong class, and unbind throws when called a second time.
 */
package watch.richface.androidwear.fury.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import watch.richface.androidwear.fury.R;

public class MarketingFragment_ViewBinding implements Unbinder {
  private MarketingFragment target;

  @UiThread
  public MarketingFragment_ViewBinding(MarketingFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.emptyMessageCardView = Utils.findRequiredViewAsType(source, R.id.card_view_empty, "field 'emptyMessageCardView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and then clearing target makes this one-shot: a second call sees null and throws.
    MarketingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.emptyMessageCardView = null;
  }
}
