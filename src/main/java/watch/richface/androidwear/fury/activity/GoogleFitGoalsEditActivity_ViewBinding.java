/*
 * ButterKnife binding for GoogleFitGoalsEditActivity. It fills the goal text field and the unit
 * label, and sends clicks on the save button to saveGoal. unbind clears those fields and the
 * listener, and throws if called a second time.
 */
package watch.richface.androidwear.fury.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import watch.richface.androidwear.fury.R;

public class GoogleFitGoalsEditActivity_ViewBinding implements Unbinder {
  private GoogleFitGoalsEditActivity target;

  /**
   * Kept only so unbind can remove the save button's listener.
   */
  private View view2131361834;

  @UiThread
  public GoogleFitGoalsEditActivity_ViewBinding(GoogleFitGoalsEditActivity target) {
    // With no source view given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoogleFitGoalsEditActivity_ViewBinding(final GoogleFitGoalsEditActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at once if the id is missing from the layout or has the wrong
    // type, instead of leaving the field null.
    target.goalsEditText = Utils.findRequiredViewAsType(source, R.id.goalsEditText, "field 'goalsEditText'", EditText.class);
    target.textViewGoalsLabel = Utils.findRequiredViewAsType(source, R.id.text_view_goals_label, "field 'textViewGoalsLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_save_goals, "method 'saveGoal'");
    view2131361834 = view;
    // DebouncingOnClickListener drops extra clicks that arrive before the main thread has run
    // again, so a double tap cannot call saveGoal twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveGoal();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoogleFitGoalsEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later call to unbind hits the check above.
    this.target = null;

    target.goalsEditText = null;
    target.textViewGoalsLabel = null;

    // Removing the listener stops the button from holding a reference to the activity after
    // unbinding.
    view2131361834.setOnClickListener(null);
    view2131361834 = null;
  }
}
