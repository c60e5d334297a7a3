/*
 * ButterKnife binding for GoogleFitOpenOnPhoneActivity. It attaches a click listener to the text
 * view and to the Google icon, both calling openOnPhone. unbind removes both listeners and throws
 * if called a second time.
 */
package watch.richface.androidwear.fury.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import watch.richface.androidwear.fury.R;

public class GoogleFitOpenOnPhoneActivity_ViewBinding implements Unbinder {
  private GoogleFitOpenOnPhoneActivity target;

  private View view2131361984;

  private View view2131361882;

  @UiThread
  public GoogleFitOpenOnPhoneActivity_ViewBinding(GoogleFitOpenOnPhoneActivity target) {
    // With no source view given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoogleFitOpenOnPhoneActivity_ViewBinding(final GoogleFitOpenOnPhoneActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails at once if the text view id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.txt_google_fit_open_on_phone, "method 'openOnPhone'");
    view2131361984 = view;
    // The debouncing listener drops extra clicks before the main thread runs again, so one tap
    // sends one message.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openOnPhone();
      }
    });
    // The icon gets its own listener calling the same method, so a tap on either view has the same
    // effect.
    view = Utils.findRequiredView(source, R.id.img_google_icon, "method 'openOnPhone'");
    view2131361882 = view;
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
    GoogleFitOpenOnPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later call to unbind hits the check above.
    this.target = null;

    // Both views had their listeners removed, so neither keeps the activity alive after unbinding.
    view2131361984.setOnClickListener(null);
    view2131361984 = null;
    view2131361882.setOnClickListener(null);
    view2131361882 = null;
  }
}
