/*
 * Connects the payment icon and the payment text of a PremiumActivity to its buyPremium method
 * through debounced click listeners. It keeps both views so unbind can remove those listeners.
 * None of the activity's fields are set, so unbind only clears this binding's own references. A
 * second unbind throws IllegalStateException.
 */
package watch.richface.androidwear.fury.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import watch.richface.androidwear.fury.R;

public class PremiumActivity_ViewBinding implements Unbinder {
  private PremiumActivity target;

  private View view2131361883;

  private View view2131361985;

  @UiThread
  public PremiumActivity_ViewBinding(PremiumActivity target) {
    // Searches from the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PremiumActivity_ViewBinding(final PremiumActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing; the description string only feeds that error message.
    view = Utils.findRequiredView(source, R.id.img_payment_icon, "method 'buyPremium'");
    view2131361883 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyPremium();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_google_payment, "method 'buyPremium'");
    view2131361985 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyPremium();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131361883.setOnClickListener(null);
    view2131361883 = null;
    view2131361985.setOnClickListener(null);
    view2131361985 = null;
  }
}
