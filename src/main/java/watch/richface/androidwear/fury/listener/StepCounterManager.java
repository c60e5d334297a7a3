/*
 * Listens to the default step counter sensor and turns its running totals into a step count kept
 * in ConfigData. When previousSteps is zero, the next reading becomes the baseline. Each later
 * reading adds its difference from the previous one to builtInSteps. register and unregister do
 * nothing when the device has no such sensor.
 */
package watch.richface.androidwear.fury.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import watch.richface.shared.settings.ConfigData;

public class StepCounterManager implements SensorEventListener {
    private static final String TAG = "StepCounterManager";
    private SensorManager sensorManager;
    private Sensor mSensor;
    private CountStepListener mCountStepListener;

    public StepCounterManager(Context context, CountStepListener countStepListener){
        sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            mSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        }
        this.mCountStepListener = countStepListener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float value = event.values[0];
        Log.d(TAG, "setStepsValue() called with: value = [" + value + "] and prev steps " + ConfigData.get().previousSteps);
        // A stored zero means no baseline yet, so this reading becomes the start and builtInSteps
        // resets to zero.
        if (ConfigData.get().previousSteps == 0) {
            ConfigData.get().previousSteps = (int) value;

            ConfigData.get().builtInSteps = 0;
        } else {
            // For example, previousSteps 1000 and a reading of 1012 give temp 12, so builtInSteps
            // rises by 12 and previousSteps becomes 1012.
            float temp = value - ConfigData.get().previousSteps;
            ConfigData.get().builtInSteps = (int) (ConfigData.get().builtInSteps + temp);

            ConfigData.get().previousSteps = (int) value;
        }
        // The listener gets the raw sensor total, not builtInSteps.
        mCountStepListener.setStepsValue(value);
        Log.d(TAG, "sensor event: " + event.accuracy + " = " + event.values[0]);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        Log.d(TAG, "accuracy changed: " + accuracy);
    }

    public void register(){
        if (mSensor == null){
            Log.d(TAG, "register() called but step sensor is null");
            return;
        }
        sensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void unregister(){
        if (sensorManager == null || mSensor == null){
            Log.d(TAG, "unregister() called but step sensor is null");
            return;
        }
        sensorManager.unregisterListener(this,mSensor);
    }
}
