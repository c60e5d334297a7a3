package watch.richface.androidwear.fury.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import watch.richface.shared.settings.ConfigData;

/**
 * Takes a single heart rate reading: it registers the sensor, then unregisters after the first
 * reading above zero or after 30 seconds, whichever comes first.
 */
public class HeartRateManager implements SensorEventListener {
    private static final String TAG = "HeartRateManager";
    private SensorManager mSensorManager;
    private Sensor mSensor;
    private HeartRateListener mHeartRateListener;
    private boolean inProcess;
    private Handler timeoutHandler;

    private static final long DELAY_TIME = TimeUnit.SECONDS.toMillis(30);

    public HeartRateManager(Context context, HeartRateListener heartRateListener){
        mSensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
        if (mSensorManager != null) {
            mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_HEART_RATE);
        }
        this.mHeartRateListener = heartRateListener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Log.d(TAG, "onSensorChanged() called with: event = [" + event + "]");

        float value = event.values[0];
        // Negative or zero readings come before a settled reading; the sensor stays registered.
        if (value <= 0) return;
        ConfigData.get().heartRate = (int) value;
        mHeartRateListener.setHeartRateValue(value);
        // Stop after one value, so each register call yields at most one reading.
        unregister();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        Log.d(TAG, "accuracy changed: " + accuracy);
    }

    public void register(){
        Log.d(TAG, "register: HeartRateManager");
        // With no sensor, the flag is cleared so the reading does not appear to be in progress.
        if (mSensor == null) {
            Log.d(TAG, "register() called but heart rate is null!");
            ConfigData.get().readingHeartRate = false;
            return;
        }
        inProcess = true;
        ConfigData.get().readingHeartRate = true;
        mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
        // A Handler with no Looper argument needs a Looper on the calling thread. The timeout of
        // an earlier registration is cancelled, so it cannot end this one.
        if (timeoutHandler != null) timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler = new Handler();
        timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "unregister heart rate sensor after some time");
                unregister();
            }
        }, DELAY_TIME);
    }

    public void unregister() {
        inProcess = false;
        ConfigData.get().readingHeartRate = false;
        if (mSensorManager != null && mSensor !=null){
            Log.d(TAG, "unregister: HeartRateManager");
            mSensorManager.unregisterListener(this,mSensor);
        }else Log.d(TAG, "unregister() called but sensor manager or sensor is null!");
    }

    public boolean isAvailable() {
        return mSensor != null;
    }

    public boolean isInProcess() {
        return inProcess;
    }
}
