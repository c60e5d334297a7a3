/*
 * Binds the four views of a RichFaceAdapter.ViewHolder to their fields by id, and clears them
 * again on unbind. The constructor fills the fields, while unbind nulls them and the stored target
 * and may run only once.
 */
package watch.richface.androidwear.fury.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import watch.richface.androidwear.fury.R;

public class RichFaceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RichFaceAdapter.ViewHolder target;

  @UiThread
  public RichFaceAdapter$ViewHolder_ViewBinding(RichFaceAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, if the id is missing from source or
    // the view is not of the given class.
    target.mName = Utils.findRequiredViewAsType(source, R.id.watchName, "field 'mName'", TextView.class);
    target.mGpUrlBtn = Utils.findRequiredViewAsType(source, R.id.googlePlayUrlBtn, "field 'mGpUrlBtn'", Button.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", ImageView.class);
    target.mImageViewGooglePlayBadge = Utils.findRequiredViewAsType(source, R.id.imageViewGooglePlayBadge, "field 'mImageViewGooglePlayBadge'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RichFaceAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mGpUrlBtn = null;
    target.mImageView = null;
    target.mImageViewGooglePlayBadge = null;
  }
}
