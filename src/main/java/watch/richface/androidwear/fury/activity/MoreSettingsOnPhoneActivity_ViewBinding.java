/*
 * Wires a MoreSettingsOnPhoneActivity to its views. The constructor finds the required views under
 * a root view and stores three of them in the activity's fields. It also attaches click listeners
 * so that both the phone button and the button container call openOnPhone. The two clicked views
 * are kept in fields of this binding so unbind can later detach their listeners and clear the
 * activity's fields. unbind may run only once per binding.
 */
package watch.richface.androidwear.fury.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import watch.richface.androidwear.fury.R;

public class MoreSettingsOnPhoneActivity_ViewBinding implements Unbinder {
  private MoreSettingsOnPhoneActivity target;

  private View view2131361833;

  private View view2131361892;

  @UiThread
  public MoreSettingsOnPhoneActivity_ViewBinding(MoreSettingsOnPhoneActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreSettingsOnPhoneActivity_ViewBinding(final MoreSettingsOnPhoneActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source; the description string only
    // names the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.btn_open_phone, "field 'openOnPhoneButton' and method 'openOnPhone'");
    target.openOnPhoneButton = Utils.castView(view, R.id.btn_open_phone, "field 'openOnPhoneButton'", ImageView.class);
    view2131361833 = view;
    // DebouncingOnClickListener drops a click that arrives too soon after another, so a quick
    // double tap opens on the phone once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openOnPhone();
      }
    });
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_button, "field 'titleTextView'", TextView.class);
    target.informationalTextView = Utils.findRequiredViewAsType(source, R.id.informational_text_view, "field 'informationalTextView'", TextView.class);
    // The container has no field of its own; it is looked up only so it gets the same openOnPhone
    // handler as the button.
    view = Utils.findRequiredView(source, R.id.linear_layout_button_container, "method 'openOnPhone'");
    view2131361892 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openOnPhone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreSettingsOnPhoneActivity target = this.target;
    // A second unbind on the same binding throws instead of touching already cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.openOnPhoneButton = null;
    target.titleTextView = null;
    target.informationalTextView = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // anonymous classes that capture the activity.
    view2131361833.setOnClickListener(null);
    view2131361833 = null;
    view2131361892.setOnClickListener(null);
    view2131361892 = null;
  }
}
