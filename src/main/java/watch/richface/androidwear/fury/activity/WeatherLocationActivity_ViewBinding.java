/*
 * Attaches and releases the three views of WeatherLocationActivity. The constructors look up the
 * text field, progress bar and result list by id, in the given view or by default in the window's
 * decor view, and store them in the activity's fields. findRequiredViewAsType fails if a view is
 * missing or of another type. unbind clears the fields again.
 */
package watch.richface.androidwear.fury.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.wearable.view.WearableRecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import watch.richface.androidwear.fury.R;

public class WeatherLocationActivity_ViewBinding implements Unbinder {
  private WeatherLocationActivity target;

  @UiThread
  public WeatherLocationActivity_ViewBinding(WeatherLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeatherLocationActivity_ViewBinding(WeatherLocationActivity target, View source) {
    this.target = target;

    target.locationEditText = Utils.findRequiredViewAsType(source, R.id.locationText, "field 'locationEditText'", EditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.locationsRecyclerView = Utils.findRequiredViewAsType(source, R.id.locationRecycleView, "field 'locationsRecyclerView'", WearableRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeatherLocationActivity target = this.target;
    // target is nulled before the fields, so a second unbind call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locationEditText = null;
    target.progressBar = null;
    target.locationsRecyclerView = null;
  }
}
