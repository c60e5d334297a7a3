/*
 * Connects MainFragment's widget fields and click handlers to the views of an already inflated
 * layout, implementing ButterKnife's Unbinder. The constructor looks up each view by resource ID
 * in source and stores it into the matching field of target. For ten of those views it also
 * attaches a debouncing click listener that forwards to a no-argument method on the fragment.
 * Those ten clickable views are kept in this object's own fields so unbind can detach their
 * listeners later. The expected order is to construct once after inflation, then call unbind
 * exactly once when the fragment's views are torn down; a second unbind throws.
 */
package watch.richface.androidwear.fury.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import at.markushi.ui.CircleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import watch.richface.androidwear.fury.R;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound, set by the constructor and cleared by unbind, which uses null here
   * to detect a repeated unbind.
   */
  private MainFragment target;

  /**
   * Held only so unbind can remove this view's click listener. The same holds for each View field
   * below, including the three views bound for clicks alone that have no field in the fragment.
   */
  private View btnPremium1View;

  private View btnPremium2View;

  private View btnPremium3View;

  private View btnPremium4View;

  private View btnRemoteInstallView;

  private View textViewLocationView;

  private View textViewGoogleFitView;

  private View btnResetDefaultOptionsView;

  private View btnWeatherUpdateView;

  private View btnMoreWatchesView;

  /**
   * Must run on the UI thread with source being the root of an inflated layout that contains every
   * ID below. findRequiredView and findRequiredViewAsType throw IllegalStateException naming the
   * quoted field or method when a view is absent. The AsType and castView forms also throw when
   * the view is not of the stated class, so a layout edit that drops or retypes one of these IDs
   * fails here rather than later with a null field.
   */
  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener: found once, cast into the
    // fragment field, kept here for unbind, then given its listener.
    View view;
    target.textColorBtn = Utils.findRequiredViewAsType(source, R.id.textColor, "field 'textColorBtn'", CircleButton.class);
    target.textColorAmbientBtn = Utils.findRequiredViewAsType(source, R.id.textColorAmbient, "field 'textColorAmbientBtn'", CircleButton.class);
    target.hourVibrate = Utils.findRequiredViewAsType(source, R.id.vibrateOption, "field 'hourVibrate'", Switch.class);
    // All four premium buttons call buyPremium with no argument, so the fragment cannot tell from
    // the call which one was pressed.
    view = Utils.findRequiredView(source, R.id.btnPremium1, "field 'btnPremium1' and method 'buyPremium'");
    target.btnPremium1 = Utils.castView(view, R.id.btnPremium1, "field 'btnPremium1'", Button.class);
    btnPremium1View = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks, on this or any other
    // debounced view, until the main thread runs the re-enable step it posts after the first
    // click, so a fast double tap calls buyPremium once. The anonymous listener captures target,
    // which is why unbind must clear it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyPremium();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPremium2, "field 'btnPremium2' and method 'buyPremium'");
    target.btnPremium2 = Utils.castView(view, R.id.btnPremium2, "field 'btnPremium2'", Button.class);
    btnPremium2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyPremium();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPremium3, "field 'btnPremium3' and method 'buyPremium'");
    target.btnPremium3 = Utils.castView(view, R.id.btnPremium3, "field 'btnPremium3'", Button.class);
    btnPremium3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyPremium();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPremium4, "field 'btnPremium4' and method 'buyPremium'");
    target.btnPremium4 = Utils.castView(view, R.id.btnPremium4, "field 'btnPremium4'", Button.class);
    btnPremium4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyPremium();
      }
    });
    // btnGoogleFitSync gets a field but no listener from this class.
    target.btnGoogleFitSync = Utils.findRequiredViewAsType(source, R.id.btnGoogleFitSync, "field 'btnGoogleFitSync'", Button.class);
    view = Utils.findRequiredView(source, R.id.btnRemoteInstall, "field 'btnRemoteInstall' and method 'sendRemoteInstallRequest'");
    target.btnRemoteInstall = Utils.castView(view, R.id.btnRemoteInstall, "field 'btnRemoteInstall'", Button.class);
    btnRemoteInstallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendRemoteInstallRequest();
      }
    });
    // The spinners and switches below are plain field bindings with no listener. Field names and
    // layout IDs differ in places (screenTimesSpinner from screenTimeSpinner, colorOnTap from
    // usePresetColors, translucentCard from displayTransparentPeek), so match by ID, not by name,
    // when editing the layout.
    target.complicationTopSpinner = Utils.findRequiredViewAsType(source, R.id.complicationTopSpinner, "field 'complicationTopSpinner'", Spinner.class);
    target.complicationRightSpinner = Utils.findRequiredViewAsType(source, R.id.complicationRightSpinner, "field 'complicationRightSpinner'", Spinner.class);
    target.complicationBottomSpinner = Utils.findRequiredViewAsType(source, R.id.complicationBottomSpinner, "field 'complicationBottomSpinner'", Spinner.class);
    target.complicationLeftSpinner = Utils.findRequiredViewAsType(source, R.id.complicationLeftSpinner, "field 'complicationLeftSpinner'", Spinner.class);
    target.backgroundInteractiveColorSpinner = Utils.findRequiredViewAsType(source, R.id.backgroundInteractiveColorSpinner, "field 'backgroundInteractiveColorSpinner'", Spinner.class);
    target.backgroundAmbientColorSpinner = Utils.findRequiredViewAsType(source, R.id.backgroundAmbientColorSpinner, "field 'backgroundAmbientColorSpinner'", Spinner.class);
    target.backgroundTypeSpinner = Utils.findRequiredViewAsType(source, R.id.backgroundTypeSpinner, "field 'backgroundTypeSpinner'", Spinner.class);
    target.weatherUnitSpinner = Utils.findRequiredViewAsType(source, R.id.weatherUnitSpinner, "field 'weatherUnitSpinner'", Spinner.class);
    target.weatherUpdateTimeSpinner = Utils.findRequiredViewAsType(source, R.id.weatherUpdateTimeSpinner, "field 'weatherUpdateTimeSpinner'", Spinner.class);
    target.weatherProviderSpinner = Utils.findRequiredViewAsType(source, R.id.weatherProviderSpinner, "field 'weatherProviderSpinner'", Spinner.class);
    target.screenTimesSpinner = Utils.findRequiredViewAsType(source, R.id.screenTimeSpinner, "field 'screenTimesSpinner'", Spinner.class);
    target.fitUpdateTimeSpinner = Utils.findRequiredViewAsType(source, R.id.googleFitUpdateTimeSpinner, "field 'fitUpdateTimeSpinner'", Spinner.class);
    target.fitDistanceUnitSpinner = Utils.findRequiredViewAsType(source, R.id.googleFitDistanceUnitSpinner, "field 'fitDistanceUnitSpinner'", Spinner.class);
    target.digital24FormatClock = Utils.findRequiredViewAsType(source, R.id.use24HourFormat, "field 'digital24FormatClock'", Switch.class);
    target.colorOnTap = Utils.findRequiredViewAsType(source, R.id.usePresetColors, "field 'colorOnTap'", Switch.class);
    target.fullAmbient = Utils.findRequiredViewAsType(source, R.id.fullAmbient, "field 'fullAmbient'", Switch.class);
    target.useAnimation = Utils.findRequiredViewAsType(source, R.id.useAnimation, "field 'useAnimation'", Switch.class);
    target.useTapIndicator = Utils.findRequiredViewAsType(source, R.id.useTapIndicator, "field 'useTapIndicator'", Switch.class);
    target.translucentCard = Utils.findRequiredViewAsType(source, R.id.displayTransparentPeek, "field 'translucentCard'", Switch.class);
    target.smallPeekCard = Utils.findRequiredViewAsType(source, R.id.smallPeekCard, "field 'smallPeekCard'", Switch.class);
    target.mLeadingZero = Utils.findRequiredViewAsType(source, R.id.leadingZero, "field 'mLeadingZero'", Switch.class);
    target.enableNotification = Utils.findRequiredViewAsType(source, R.id.enableNotification, "field 'enableNotification'", Switch.class);
    target.smoothSeconds = Utils.findRequiredViewAsType(source, R.id.smoothSeconds, "field 'smoothSeconds'", Switch.class);
    target.showHands = Utils.findRequiredViewAsType(source, R.id.showHands, "field 'showHands'", Switch.class);
    target.lastUpdateWeatherTime = Utils.findRequiredViewAsType(source, R.id.lastUpdateWeatherTime, "field 'lastUpdateWeatherTime'", TextView.class);
    // This text view doubles as a button: tapping it calls showFindLocationDialog.
    view = Utils.findRequiredView(source, R.id.textViewLocation, "field 'locationTextView' and method 'showFindLocationDialog'");
    target.locationTextView = Utils.castView(view, R.id.textViewLocation, "field 'locationTextView'", TextView.class);
    textViewLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFindLocationDialog();
      }
    });
    // The Google Fit label works the same way and calls showGoogleFit.
    view = Utils.findRequiredView(source, R.id.textViewGoogleFit, "field 'googleFitTextView' and method 'showGoogleFit'");
    target.googleFitTextView = Utils.castView(view, R.id.textViewGoogleFit, "field 'googleFitTextView'", TextView.class);
    textViewGoogleFitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showGoogleFit();
      }
    });
    target.googleFitDistanceLblTextView = Utils.findRequiredViewAsType(source, R.id.goalDistanceValueLbl, "field 'googleFitDistanceLblTextView'", TextView.class);
    target.recyclerViewMarketing = Utils.findRequiredViewAsType(source, R.id.recyclerView_marketing, "field 'recyclerViewMarketing'", RecyclerView.class);
    target.goalSteps = Utils.findRequiredViewAsType(source, R.id.goalSteps, "field 'goalSteps'", EditText.class);
    target.goalWalking = Utils.findRequiredViewAsType(source, R.id.goalWalking, "field 'goalWalking'", EditText.class);
    target.goalRunning = Utils.findRequiredViewAsType(source, R.id.goalRunning, "field 'goalRunning'", EditText.class);
    target.goalBiking = Utils.findRequiredViewAsType(source, R.id.goalBiking, "field 'goalBiking'", EditText.class);
    target.goalDistance = Utils.findRequiredViewAsType(source, R.id.goalDistance, "field 'goalDistance'", EditText.class);
    target.goalCalories = Utils.findRequiredViewAsType(source, R.id.goalCalories, "field 'goalCalories'", EditText.class);
    // The last three views are found for their click handlers only. Their description names just a
    // method, nothing is written into the fragment, and the field in this class is the only
    // reference kept.
    view = Utils.findRequiredView(source, R.id.btnResetDefaultOptions, "method 'showResetDataDialog'");
    btnResetDefaultOptionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showResetDataDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnWeatherUpdate, "method 'updateWeatherNow'");
    btnWeatherUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateWeatherNow();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMoreWatches, "method 'onClickMore'");
    btnMoreWatchesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMore();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once per
    // constructed binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the guard above trips on any later call even if a
    // line below fails.
    this.target = null;

    // Every fragment field set in the constructor is reset to null here. A field added to the
    // constructor needs a matching line here, or the fragment keeps a stale view.
    target.textColorBtn = null;
    target.textColorAmbientBtn = null;
    target.hourVibrate = null;
    target.btnPremium1 = null;
    target.btnPremium2 = null;
    target.btnPremium3 = null;
    target.btnPremium4 = null;
    target.btnGoogleFitSync = null;
    target.btnRemoteInstall = null;
    target.complicationTopSpinner = null;
    target.complicationRightSpinner = null;
    target.complicationBottomSpinner = null;
    target.complicationLeftSpinner = null;
    target.backgroundInteractiveColorSpinner = null;
    target.backgroundAmbientColorSpinner = null;
    target.backgroundTypeSpinner = null;
    target.weatherUnitSpinner = null;
    target.weatherUpdateTimeSpinner = null;
    target.weatherProviderSpinner = null;
    target.screenTimesSpinner = null;
    target.fitUpdateTimeSpinner = null;
    target.fitDistanceUnitSpinner = null;
    target.digital24FormatClock = null;
    target.colorOnTap = null;
    target.fullAmbient = null;
    target.useAnimation = null;
    target.useTapIndicator = null;
    target.translucentCard = null;
    target.smallPeekCard = null;
    target.mLeadingZero = null;
    target.enableNotification = null;
    target.smoothSeconds = null;
    target.showHands = null;
    target.lastUpdateWeatherTime = null;
    target.locationTextView = null;
    target.googleFitTextView = null;
    target.googleFitDistanceLblTextView = null;
    target.recyclerViewMarketing = null;
    target.goalSteps = null;
    target.goalWalking = null;
    target.goalRunning = null;
    target.goalBiking = null;
    target.goalDistance = null;
    target.goalCalories = null;

    // Each listener holds the captured target, so removing it breaks the view-to-fragment
    // reference before the View field is dropped. These fields are not null-checked, so unbind
    // assumes the constructor completed.
    btnPremium1View.setOnClickListener(null);
    btnPremium1View = null;
    btnPremium2View.setOnClickListener(null);
    btnPremium2View = null;
    btnPremium3View.setOnClickListener(null);
    btnPremium3View = null;
    btnPremium4View.setOnClickListener(null);
    btnPremium4View = null;
    btnRemoteInstallView.setOnClickListener(null);
    btnRemoteInstallView = null;
    textViewLocationView.setOnClickListener(null);
    textViewLocationView = null;
    textViewGoogleFitView.setOnClickListener(null);
    textViewGoogleFitView = null;
    btnResetDefaultOptionsView.setOnClickListener(null);
    btnResetDefaultOptionsView = null;
    btnWeatherUpdateView.setOnClickListener(null);
    btnWeatherUpdateView = null;
    btnMoreWatchesView.setOnClickListener(null);
    btnMoreWatchesView = null;
  }
}
