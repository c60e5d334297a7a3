/*
 * Draws the watch face from a fixed set of components and turns taps into actions.
 * onCreateComponents registers the components, and onInitComponents builds the tap areas using the
 * scale in WatchModel. onDraw always paints the background first. In interactive mode it then
 * picks what to draw from ConfigData's viewOption; in ambient mode it always draws the clock
 * layout. Each tap is tested against the areas, filtered by the lock and premium flags, and then
 * handled by area id and current view. Depending on the case, a tap opens a detail view, starts or
 * stops or resets a stopwatch, starts a heart rate check, cycles the colour palette, or moves
 * between the today, week and month views.
 */
package watch.richface.androidwear.fury.service;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.wearable.watchface.WatchFaceService;
import android.util.Log;

import com.google.android.gms.wearable.DataMap;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.fury.activity.BodySensorPermissionActivity;
import watch.richface.androidwear.fury.model.WatchModel;
import watch.richface.androidwear.fury.ui.component.ActivityViewComponent;
import watch.richface.androidwear.fury.ui.component.BackComponent;
import watch.richface.androidwear.fury.ui.component.BackgroundComponent;
import watch.richface.androidwear.fury.ui.component.ForecastChartComponent;
import watch.richface.androidwear.fury.ui.component.HourAnalogComponent;
import watch.richface.androidwear.fury.ui.component.LockerComponent;
import watch.richface.androidwear.fury.ui.component.TotalViewComponent;
import watch.richface.androidwear.fury.ui.component.base.Component;
import watch.richface.androidwear.fury.ui.component.complication.ComplicationComponent;
import watch.richface.androidwear.fury.ui.component.complication.HourDigitalComponent;
import watch.richface.androidwear.fury.ui.component.complication.StopwatchComponent;
import watch.richface.androidwear.fury.util.ColorPalletUtil;
import watch.richface.androidwear.fury.util.RectBuilder;
import watch.richface.androidwear.fury.util.TapPosition;
import watch.richface.androidwear.fury.util.WearDeviceUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.ComplicationType;
import watch.richface.shared.settings.enums.WatchOption;
import watch.richface.shared.util.Sender;

public class CoreWatchFace extends WatchFace {

  private static final String TAG = "CoreWatchFace";

  // Tap area ids
  private static final int TOP = 1;
  private static final int RIGHT = 2;
  private static final int BOTTOM = 3;
  private static final int LEFT = 4;
  private static final int CENTER = 2000;
  private static final int TOP_LEFT = 2002;
  private static final int LOCKER = 2007;
  private static final int BACK = 2010;

  /**
   * Filled through addComponent in onCreateComponents, returned by getComponents, and searched by
   * findComponentByPosition.
   */
  List<Component> components = new ArrayList<>();
  /**
   * Checked in list order with no early exit from the loop, so a tap inside two overlapping areas
   * runs both actions.
   */
  List<TapPosition> tapPositions = new ArrayList<>();

  BackComponent backComponent = new BackComponent(this);
  LockerComponent lockerComponent = new LockerComponent(this);
  BackgroundComponent backgroundComponent = new BackgroundComponent(this);
  HourAnalogComponent hourComponent = new HourAnalogComponent(this);
  HourDigitalComponent hourDigitalComponent = new HourDigitalComponent(this, null);
  ForecastChartComponent forecastComponent = new ForecastChartComponent(this);
  ActivityViewComponent activityViewComponent = new ActivityViewComponent(this);
  TotalViewComponent totalViewComponent = new TotalViewComponent(this);
  /**
   * Each complication is bound to one position at construction; findComponentByPosition finds them
   * by that position.
   */
  ComplicationComponent topComplication = new ComplicationComponent(this, ComplicationPosition.TOP);
  ComplicationComponent rightComplication = new ComplicationComponent(this, ComplicationPosition.RIGHT);
  ComplicationComponent bottomComplication = new ComplicationComponent(this, ComplicationPosition.BOTTOM);
  ComplicationComponent leftComplication = new ComplicationComponent(this, ComplicationPosition.LEFT);

  @Override
  protected List<Component> getComponents() {
    return components;
  }

  @Override
  protected void onCreateComponents() {
    // Only components added here are in the list that findComponentByPosition searches, so the
    // four complications must stay registered for taps to reach them.
    addComponent(backgroundComponent);

    addComponent(topComplication);
    addComponent(rightComplication);
    addComponent(bottomComplication);
    addComponent(leftComplication);

    addComponent(hourComponent);
    addComponent(hourDigitalComponent);
    addComponent(forecastComponent);
    addComponent(activityViewComponent);
    addComponent(totalViewComponent);
    addComponent(lockerComponent);
    addComponent(backComponent);
  }

  @Override
  public void onInitComponents() {
    super.onInitComponents();

    // Each area is built from a coordinate pair and the current WatchModel scale, so the scale
    // must be set before this runs. Areas are appended, not replaced.
    tapPositions.add(new TapPosition(RectBuilder.createRect(240, 240, WatchModel.get().getScale()), CENTER));
    tapPositions.add(new TapPosition(RectBuilder.createRect(246, 136, WatchModel.get().getScale()), TOP));
    tapPositions.add(new TapPosition(RectBuilder.createRect(138, 139, WatchModel.get().getScale()), TOP_LEFT));
    tapPositions.add(new TapPosition(RectBuilder.createRect(345, 244, WatchModel.get().getScale()), RIGHT));
    tapPositions.add(new TapPosition(RectBuilder.createRect(247, 351, WatchModel.get().getScale()), BOTTOM));
    tapPositions.add(new TapPosition(RectBuilder.createRect(133, 242, WatchModel.get().getScale()), LEFT));
    tapPositions.add(new TapPosition(RectBuilder.createRect(365, 120, WatchModel.get().getScale()), LOCKER));
  }

  @Override
  protected void onDraw(final Canvas canvas, final Rect bounds, final boolean ambientMode) {

    // The background is painted first in both modes, so everything drawn after it sits on top.
    backgroundComponent.draw(canvas, isAmbient());

    if (!ambientMode) {

      // Each view draws only its own component. The clock layout draws the four complications, the
      // locker and both hour components. The six activity options share activityViewComponent, and
      // the three total views share totalViewComponent.
      switch (ConfigData.get().viewOption) {
        case CLOCK:
          topComplication.draw(canvas, isAmbient());
          rightComplication.draw(canvas, isAmbient());
          bottomComplication.draw(canvas, isAmbient());
          leftComplication.draw(canvas, isAmbient());
          lockerComponent.draw(canvas, isAmbient());
          hourDigitalComponent.draw(canvas, isAmbient());
          hourComponent.draw(canvas, isAmbient());
          break;
        case FORECAST:
          forecastComponent.draw(canvas, isAmbient());
          break;
        case ACTIVITY_WALKING:
        case ACTIVITY_RUNNING:
        case ACTIVITY_BIKING:
        case STEPS:
        case CALORIES:
        case DISTANCE:
          activityViewComponent.draw(canvas, isAmbient());
          break;
        case TODAY_VIEW:
        case WEEK_VIEW:
        case MONTH_VIEW:
          totalViewComponent.draw(canvas, isAmbient());
          break;
      }

      // The back component appears on every view except the clock. In those views a BOTTOM tap
      // returns to CLOCK.
      if (!WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
        backComponent.draw(canvas, isAmbient());
      }

    } else {
      // Ambient mode ignores viewOption and always draws the clock layout, whatever view was open
      // in interactive mode.
      topComplication.draw(canvas, isAmbient());
      rightComplication.draw(canvas, isAmbient());
      bottomComplication.draw(canvas, isAmbient());
      leftComplication.draw(canvas, isAmbient());
      lockerComponent.draw(canvas, isAmbient());
      hourDigitalComponent.draw(canvas, isAmbient());
      hourComponent.draw(canvas, isAmbient());
    }
  }

  @Override
  protected void onTapCommand(int tapType, int x, int y, long eventTime) {

    // Only a completed tap is handled; every other tap type falls through the switch and does
    // nothing.
    switch (tapType) {
      case WatchFaceService.TAP_TYPE_TAP:

        Log.d(TAG, "Tap X: " + x  + ", Tap Y:" + y );
        // The user has completed the tap gesture.

        for (final TapPosition item : tapPositions) {

          if (!item.isTouched(x, y)) {
            continue;
          }

          // While locked, every area except LOCKER is skipped, so the locker area stays the only
          // way to unlock.
          if (ConfigData.get().locked && LOCKER != item.positionId) {
            continue;
          }

          // For non-premium users every area is skipped, including the locker.
          if (!ConfigData.get().isPremium()) {
            continue;
          }

          switch(item.positionId) {
            case TOP:
              Log.d(TAG, "onTapCommand: TOP");
              if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {

                getActionComplicationOnTap(ComplicationPosition.TOP);
              }
              break;
            case RIGHT:
              Log.d(TAG, "onTapCommand: RIGHT");
              if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                getActionComplicationOnTap(ComplicationPosition.RIGHT);
              }
              break;
            case BOTTOM:
              Log.d(TAG, "onTapCommand: BOTTOM");
              if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                getActionComplicationOnTap(ComplicationPosition.BOTTOM);
              } else {
                // Outside the clock view the bottom area acts as the back button and restores the
                // CLOCK view.
                setOptionView(WatchOption.CLOCK);
              }
              break;
            case TOP_LEFT:
              Log.d(TAG, "onTapCommand: TOP_LEFT");

              if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                // This area only acts when the TOP complication is a stopwatch;
                // stopWatchStartOrStop checks the type.
                stopWatchStartOrStop(ComplicationPosition.TOP);
              }
              break;
            case LEFT:
              Log.d(TAG, "onTapCommand: LEFT");
              if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                getActionComplicationOnTap(ComplicationPosition.LEFT);
              }

              break;
            case BACK:
              Log.d(TAG, "onTapCommand: BACK");
              break;
            case LOCKER:
              Log.d(TAG, "onTapCommand: LOCKER");
              if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                // Flipping the shared lock flag changes what the next taps can reach. invalidate()
                // redraws the locker so it shows the new state.
                ConfigData.get().locked = !ConfigData.get().locked;
                invalidate();
              }
              break;
            case CENTER:
              Log.d(TAG, "onTapCommand: CENTER");


              // In the clock view this only acts when colorOnTap is set. In the total views it
              // cycles TODAY to WEEK to MONTH and back to TODAY.
              if (WatchOption.CLOCK.equals(ConfigData.get().viewOption) && ConfigData.get().colorOnTap) {
                setColorPallet();
              } else if (WatchOption.TODAY_VIEW.equals(ConfigData.get().viewOption)) {
                showWeekActivity();
              } else if (WatchOption.WEEK_VIEW.equals(ConfigData.get().viewOption)) {
                showMonthActivity();
              } else if (WatchOption.MONTH_VIEW.equals(ConfigData.get().viewOption)) {
                showTodayActivity();
              }
          }
        }


        break;

    }
  }

  /**
   * Looks up the complication at the given position, confirms its type name is STOPWATCH, and
   * toggles the selected StopwatchComponent. It returns quietly when no complication is found or
   * the type differs, and does nothing when no component is selected.
   */
  private void stopWatchStartOrStop(ComplicationPosition position) {

    ComplicationComponent component = findComponentByPosition(position);

    if (component == null) {
      Log.d(TAG, "stopWatchStartOrStop: no found stopwatch complication for " + position);
      return;
    }

    String typeStr = component.getComplicationTypeEnumName();

    if (ComplicationType.STOPWATCH.toString().equals(typeStr)) {
      if (component.getSelectedComponent() != null) {
        ((StopwatchComponent)component.getSelectedComponent()).stopOrPlay();
        invalidate();
      }
    }
  }

  /**
   * Chooses an action by comparing the complication's type name with each ComplicationType name.
   * External complications go to onComplicationTap with the position's ordinal as the id. The
   * built-in types switch the view, reset the stopwatch or start a heart rate check; an unmatched
   * type does nothing.
   */
  private void getActionComplicationOnTap(ComplicationPosition position) {

    Log.d(TAG, "getActionComplicationOnTap: " + position);

    ComplicationComponent component = findComponentByPosition(position);

    if (component == null) {
      Log.d(TAG, "getActionComplicationOnTap: no found external complication for " + position);
      return;
    }

    String typeStr = component.getComplicationTypeEnumName();

    if (ComplicationType.EXTERNAL.toString().equals(typeStr)) {
      Log.d(TAG, "getActionComplicationOnTap: found external complication: " + component.getComplicationTypeEnumName());
      onComplicationTap(component.getComplicationPosition().ordinal());
    } else if (ComplicationType.WEATHER.toString().equals(typeStr)) {
      showForecast();
    } else if (ComplicationType.FIT_STEPS.toString().equals(typeStr)) {
      showFitSteps();
    } else if (ComplicationType.FIT_DISTANCE.toString().equals(typeStr)) {
      showFitDistance();
    } else if (ComplicationType.FIT_CALORIES.toString().equals(typeStr)) {
      showFitCalories();
    } else if (ComplicationType.FIT_WALKING.toString().equals(typeStr)) {
      showFitWalking();
    } else if (ComplicationType.FIT_RUNNING.toString().equals(typeStr)) {
      showFitRunning();
    } else if (ComplicationType.FIT_BIKING.toString().equals(typeStr)) {
      showFitBiking();
    } else if (ComplicationType.FIT_STATS.toString().equals(typeStr)) {
      showTodayActivity();
    } else if (ComplicationType.STOPWATCH.toString().equals(typeStr)) {
      ((StopwatchComponent)component.getSelectedComponent()).resetStopWatch();
    } else if (ComplicationType.HEART_RATE.toString().equals(typeStr)) {
      checkHeartRate();
    }
  }

  /**
   * Linear search over the registered components. It returns the first ComplicationComponent whose
   * position equals the argument, or null when none matches.
   */
  private ComplicationComponent findComponentByPosition(ComplicationPosition position) {
    for (Component component: components) {
      if (component instanceof ComplicationComponent) {
        ComplicationComponent c = (ComplicationComponent)component;
        if (c.getComplicationPosition().equals(position)) {
          return c;
        }
      }
    }
    return null;
  }

  /**
   * On Wear 2 the BODY_SENSORS runtime permission is checked first. If it has not been granted,
   * the permission activity is opened and no measurement starts on this tap. Otherwise, or on
   * other devices, startHeartRate runs directly.
   */
  private void checkHeartRate() {
    if (WearDeviceUtil.isWear2()) {
      if (ContextCompat.checkSelfPermission(this,
          Manifest.permission.BODY_SENSORS) != PackageManager.PERMISSION_GRANTED) {
        Intent intent = new Intent(this, BodySensorPermissionActivity.class);
        // An activity started from a service context needs FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        return;
      }
    }

    startHeartRate();
  }

  private void showFitBiking() {
    // The view is switched first and the data reloaded afterwards; the other fit helpers below
    // follow the same order.
    setOptionView(WatchOption.ACTIVITY_BIKING);
    activityViewComponent.reloadData();
  }

  private void showFitRunning() {
    setOptionView(WatchOption.ACTIVITY_RUNNING);
    activityViewComponent.reloadData();
  }

  private void showFitWalking() {
    setOptionView(WatchOption.ACTIVITY_WALKING);
    activityViewComponent.reloadData();
  }

  private void showFitCalories() {
    setOptionView(WatchOption.CALORIES);
    activityViewComponent.reloadData();
  }

  private void showFitDistance() {
    setOptionView(WatchOption.DISTANCE);
    activityViewComponent.reloadData();
  }

  private void showFitSteps() {
    setOptionView(WatchOption.STEPS);
    activityViewComponent.reloadData();
  }

  private void showMonthActivity() {
    setOptionView(WatchOption.MONTH_VIEW);
  }

  private void showWeekActivity() {
    setOptionView(WatchOption.WEEK_VIEW);
  }

  private void showTodayActivity() {
    setOptionView(WatchOption.TODAY_VIEW);
  }

  private void showForecast() {
    // Switches to the forecast view and then asks its component to reload its data.
    setOptionView(WatchOption.FORECAST);
    forecastComponent.reloadData();
  }

  /**
   * Picks a new palette, then sends the resulting background and text colours to the paired device
   * in a DataMap under two fixed keys. After that, onColorChange applies the colours locally.
   */
  private void setColorPallet() {
    ColorPalletUtil.setColorPallet();
    DataMap dataMap = new DataMap();
    dataMap.putInt("BG_INTERACTIVE_COLOR", ConfigData.get().backgroundColor);
    dataMap.putInt("TEXT_INTERACTIVE_COLOR", ConfigData.get().textColor);
    Sender.sendDataMap(this, dataMap);
    onColorChange();
  }

  @Override
  public void onDestroy() {
    // Runs the base cleanup first. It then empties the component list and drops the component
    // fields, so the face must not be drawn after this.
    super.onDestroy();
    getComponents().clear();
    backComponent = null;
    lockerComponent = null;
    backgroundComponent = null;
    hourComponent = null;
    forecastComponent = null;
    activityViewComponent = null;
    totalViewComponent = null;
    topComplication = null;
    rightComplication = null;
    bottomComplication = null;
    leftComplication = null;
  }
}
