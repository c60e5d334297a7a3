/*
 * Maps a ComplicationType to the component that draws it. Each listed type builds its own
 * component from the context and the slot's ComplicationPosition, and then initComponent places it
 * at the given Position. Any type without a case, NONE among them, returns null and nothing is
 * initialized, so callers must check the result. A null type throws NullPointerException, as a
 * Java switch on an enum does.
 */
package watch.richface.androidwear.fury.util;

import android.content.Context;

import watch.richface.androidwear.fury.model.Position;
import watch.richface.androidwear.fury.ui.component.base.Component;
import watch.richface.androidwear.fury.ui.component.complication.BikingComponent;
import watch.richface.androidwear.fury.ui.component.complication.BuiltInStepsComponent;
import watch.richface.androidwear.fury.ui.component.complication.CaloriesComponent;
import watch.richface.androidwear.fury.ui.component.complication.DateComponent;
import watch.richface.androidwear.fury.ui.component.complication.DistanceComponent;
import watch.richface.androidwear.fury.ui.component.complication.ExternalComponent;
import watch.richface.androidwear.fury.ui.component.complication.HeartRateComponent;
import watch.richface.androidwear.fury.ui.component.complication.HourDigitalComponent;
import watch.richface.androidwear.fury.ui.component.complication.PhoneBatteryComponent;
import watch.richface.androidwear.fury.ui.component.complication.RunningComponent;
import watch.richface.androidwear.fury.ui.component.complication.StatsComponent;
import watch.richface.androidwear.fury.ui.component.complication.StepsComponent;
import watch.richface.androidwear.fury.ui.component.complication.StopwatchComponent;
import watch.richface.androidwear.fury.ui.component.complication.WalkingComponent;
import watch.richface.androidwear.fury.ui.component.complication.WatchAndPhoneBatteryComponent;
import watch.richface.androidwear.fury.ui.component.complication.WatchBatteryComponent;
import watch.richface.androidwear.fury.ui.component.complication.WeatherComponent;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.ComplicationType;

/**
 * Builds the component that draws a complication type in a slot.
 */
public final class ComplicationUtil {

    private ComplicationUtil() {
    }

    /**
     * The component, initialized at the slot's position; null for NONE.
     */
    public static Component createComplicationComponent(Context context, ComplicationType type, Position position,
                                                        ComplicationPosition complicationPosition) {
        // Declared without a value; every case either sets it and breaks, or returns.
        Component component;
        // Each case only builds the component; placement waits until after the switch, so every
        // branch shares the same initComponent call.
        switch (type) {
            case DATE:
                component = new DateComponent(context, complicationPosition);
                break;
            case DIGITAL_TIME:
                component = new HourDigitalComponent(context, complicationPosition);
                break;
            case WEATHER:
                component = new WeatherComponent(context, complicationPosition);
                break;
            // The battery types pick separate components for the watch, the phone, or both in one
            // slot.
            case WATCH_BATTERY:
                component = new WatchBatteryComponent(context, complicationPosition);
                break;
            case PHONE_BATTERY:
                component = new PhoneBatteryComponent(context, complicationPosition);
                break;
            case WATCH_PHONE_BATTERY:
                component = new WatchAndPhoneBatteryComponent(context, complicationPosition);
                break;
            // The FIT_ types each get their own component, from steps through to the combined
            // stats.
            case FIT_STEPS:
                component = new StepsComponent(context, complicationPosition);
                break;
            case FIT_DISTANCE:
                component = new DistanceComponent(context, complicationPosition);
                break;
            case FIT_WALKING:
                component = new WalkingComponent(context, complicationPosition);
                break;
            case FIT_RUNNING:
                component = new RunningComponent(context, complicationPosition);
                break;
            case FIT_BIKING:
                component = new BikingComponent(context, complicationPosition);
                break;
            case FIT_CALORIES:
                component = new CaloriesComponent(context, complicationPosition);
                break;
            case FIT_STATS:
                component = new StatsComponent(context, complicationPosition);
                break;
            // Stopwatch, heart rate and built-in steps each have a dedicated component.
            case STOPWATCH:
                component = new StopwatchComponent(context, complicationPosition);
                break;
            case HEART_RATE:
                component = new HeartRateComponent(context, complicationPosition);
                break;
            case BUILT_IN_STEPS:
                component = new BuiltInStepsComponent(context, complicationPosition);
                break;
            // EXTERNAL uses one component for data that this switch does not draw itself.
            case EXTERNAL:
                component = new ExternalComponent(context, complicationPosition);
                break;
            // Returning here skips initComponent, so no component exists for the slot.
            default:
                return null;
        }
        // The position is applied only after construction, so constructors get just the slot, not
        // its coordinates.
        component.initComponent(position);
        return component;
    }
}
