/*
 * Fills the label field of a WearGoogleSignInButton by finding the required text view under a root
 * view. unbind clears that field again and may run only once; a second call throws
 * IllegalStateException.
 */
package watch.richface.androidwear.fury.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import watch.richface.androidwear.fury.R;

public class WearGoogleSignInButton_ViewBinding implements Unbinder {
  private WearGoogleSignInButton target;

  @UiThread
  public WearGoogleSignInButton_ViewBinding(WearGoogleSignInButton target) {
    // The button is its own search root because the label is inflated into it.
    this(target, target);
  }

  @UiThread
  public WearGoogleSignInButton_ViewBinding(WearGoogleSignInButton target, View source) {
    this.target = target;

    // Throws at bind time if the id is missing or the view found is not a TextView.
    target.signInOutTextView = Utils.findRequiredViewAsType(source, R.id.txt_google_sign_inout, "field 'signInOutTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WearGoogleSignInButton target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.signInOutTextView = null;
  }
}
