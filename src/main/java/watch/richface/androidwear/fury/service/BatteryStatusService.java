/*
 * Worker that reads the phone's battery and sends the level to the watch. startPeriodic schedules
 * it as unique periodic work every 15 minutes. Each doWork reads the sticky battery broadcast,
 * turns it into a percentage and sends it with Sender under "KEY_PHONE_BATTERY_LEVEL".
 */
package watch.richface.androidwear.fury.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.support.annotation.NonNull;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.concurrent.TimeUnit;

import watch.richface.shared.util.Sender;

/**
 * Sends the phone's battery level to the watch, every quarter of an hour.
 */
public class BatteryStatusService extends Worker {

    /**
     * Serves both as the unique work name and as the request's tag.
     */
    private static final String TAG = "BatteryStatusService";
    private static final long PERIOD_MINUTES = 15;

    public BatteryStatusService(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // Registering a null receiver only returns the last sticky battery broadcast; nothing
        // stays registered.
        Intent battery = getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            // With no broadcast there is no level to send, so WorkManager is asked to run the work
            // again later.
            return Result.retry();
        }
        // Integer percentage: level 57 of scale 100 gives 57, and level 3 of scale 4 gives 75. A
        // missing level gives -1 * 100 / scale.
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) * 100
                / battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        Sender.sendData(getApplicationContext(), "KEY_PHONE_BATTERY_LEVEL", level);
        return Result.success();
    }

    public static void startPeriodic(Context context) {
        // KEEP leaves an already scheduled run of this name in place, so calling this again does
        // not reset the schedule.
        WorkManager.getInstance().enqueueUniquePeriodicWork(TAG, ExistingPeriodicWorkPolicy.KEEP,
                new PeriodicWorkRequest.Builder(BatteryStatusService.class, PERIOD_MINUTES, TimeUnit.MINUTES)
                        .addTag(TAG).build());
    }
}
