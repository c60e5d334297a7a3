/*
 * Attaches and releases the image and name views of a WatchfaceAdapter.ViewHolder. The constructor
 * finds each view by id in the item view and stores it in the holder, failing if one is missing or
 * of another type. unbind nulls both fields, and a second call throws because target is cleared
 * first.
 */
package watch.richface.androidwear.fury.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import watch.richface.androidwear.fury.R;

public class WatchfaceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WatchfaceAdapter.ViewHolder target;

  @UiThread
  public WatchfaceAdapter$ViewHolder_ViewBinding(WatchfaceAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", ImageView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameView, "field 'nameTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WatchfaceAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.nameTextView = null;
  }
}
