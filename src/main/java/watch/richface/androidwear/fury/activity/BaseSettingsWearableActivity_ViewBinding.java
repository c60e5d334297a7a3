/*
 * Fills the two view fields of BaseSettingsWearableActivity from a root view and nulls them again
 * on unbind, following ButterKnife's Unbinder contract.
 */
package watch.richface.androidwear.fury.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import watch.richface.androidwear.fury.R;
import watch.richface.androidwear.fury.settings.WearableSettingListView;

public class BaseSettingsWearableActivity_ViewBinding implements Unbinder {
  private BaseSettingsWearableActivity target;

  @UiThread
  public BaseSettingsWearableActivity_ViewBinding(BaseSettingsWearableActivity target) {
    // With no explicit source, the window's decor view is searched, so it covers the whole content
    // set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseSettingsWearableActivity_ViewBinding(BaseSettingsWearableActivity target,
      View source) {
    this.target = target;

    // Throws if the id is absent or the view is not of the expected type; the field name is used
    // in the error message.
    target.settingItemListView = Utils.findRequiredViewAsType(source, R.id.settings_list, "field 'settingItemListView'", WearableSettingListView.class);
    target.linearLayoutContainer = Utils.findRequiredViewAsType(source, R.id.linear_layout_setting_container, "field 'linearLayoutContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSettingsWearableActivity target = this.target;
    // A second unbind throws; the target is cleared before the fields so a binder releases its
    // activity only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingItemListView = null;
    target.linearLayoutContainer = null;
  }
}
