/*
 * A WorkManager job that builds a FitnessDataSummary from FitnessHistory and stores it with
 * ConstantsDataUtil.setFitData. readSummary walks the days from the start of the current week up
 * to today, reading each day's step, distance, calorie and activity records. It adds totals that
 * run from the week's start and from the month's first day up to now. startServiceFromWear queues
 * the job under a unique name, and doWork reports success once the data is stored.
 */
package watch.richface.shared.fit.service;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.gms.fitness.FitnessHistory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import watch.richface.shared.fit.ActivitiesData;
import watch.richface.shared.fit.DailyFitnessDataSummary;
import watch.richface.shared.fit.FitnessDataSummary;
import watch.richface.shared.fit.TotalDataSummary;
import watch.richface.shared.settings.ConstantsDataUtil;

/**
 * Reads the fitness history of this week's days and of this month and hands the summaries to
 * the face.
 */
public class GoogleFitUpdateService extends Worker {

    private static final String TAG = "GoogleFitUpdateService";
    /**
     * Activity record types, read by name; the same list drives each day's activities and the
     * period totals.
     */
    private static final String[] ACTIVITIES = {"walking", "running", "biking"};

    public GoogleFitUpdateService(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // Calendar.getInstance uses the default time zone and locale, so day boundaries and the
        // first weekday follow the device's settings.
        ConstantsDataUtil.setFitData(readSummary(Calendar.getInstance()));
        Log.d(TAG, "fitness data updated");
        return Result.success();
    }

    /**
     * One daily summary for each day of the week up to now, the week's totals and the month's.
     */
    static FitnessDataSummary readSummary(Calendar now) {
        Calendar day = startOfDay(now);
        day.set(Calendar.DAY_OF_WEEK, day.getFirstDayOfWeek());
        // If setting the weekday moved the date forward past now, one week is taken off, so the
        // week's start is never after now.
        if (day.after(now)) {
            day.add(Calendar.WEEK_OF_YEAR, -1);
        }
        long weekStart = day.getTimeInMillis();
        List<DailyFitnessDataSummary> days = new ArrayList<>();
        // Each pass reads one whole day, from its midnight to the next, and then moves on. For
        // example, with Monday as the first weekday and now Wednesday 15:00, the loop reads
        // Monday, Tuesday and Wednesday, then stops at Thursday: three summaries.
        while (!day.after(now)) {
            long start = day.getTimeInMillis();
            // Adding a calendar day instead of 24 hours keeps the boundary at midnight across a
            // daylight-saving change.
            day.add(Calendar.DAY_OF_MONTH, 1);
            days.add(readDay(start, day.getTimeInMillis()));
        }
        Calendar month = startOfDay(now);
        month.set(Calendar.DAY_OF_MONTH, 1);
        // The totals stop at now plus one millisecond, while the last daily range runs on to the
        // next midnight.
        long end = now.getTimeInMillis() + 1;
        return new FitnessDataSummary(days, readTotal(weekStart, end), readTotal(month.getTimeInMillis(), end));
    }

    private static Calendar startOfDay(Calendar time) {
        // Cloned so that the caller's Calendar, here now, is left unchanged.
        Calendar day = (Calendar) time.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    private static float sum(String type, long start, long end) {
        return sum(FitnessHistory.get().read(type, start, end));
    }

    private static float sum(List<FitnessHistory.Record> records) {
        float total = 0;
        for (FitnessHistory.Record record : records) {
            // Record values are added as floats; an empty list gives 0.
            total += record.value;
        }
        return total;
    }

    private static DailyFitnessDataSummary readDay(long start, long end) {
        List<ActivitiesData> activities = new ArrayList<>();
        for (String activity : ACTIVITIES) {
            float duration = sum(activity, start, end);
            // Activity kinds with no time on that day are left out of the list.
            if (duration > 0) {
                activities.add(new ActivitiesData(activity, duration));
            }
        }
        List<FitnessHistory.Record> steps = FitnessHistory.get().read(FitnessHistory.TYPE_STEPS, start, end);
        List<FitnessHistory.Record> distance = FitnessHistory.get().read(FitnessHistory.TYPE_DISTANCE, start, end);
        List<FitnessHistory.Record> calories = FitnessHistory.get().read(FitnessHistory.TYPE_CALORIES, start, end);
        // A value the day has no records of stays null, as DailyFitnessDataSummary expects.
        return new DailyFitnessDataSummary(start,
                steps.isEmpty() ? null : new DailyFitnessDataSummary.Steps((int) sum(steps)),
                distance.isEmpty() ? null : new DailyFitnessDataSummary.Distance(sum(distance)),
                calories.isEmpty() ? null : new DailyFitnessDataSummary.Calories(sum(calories)),
                activities);
    }

    private static TotalDataSummary readTotal(long start, long end) {
        long duration = 0;
        for (String activity : ACTIVITIES) {
            // Each kind is cut to a whole number before it is added: 1.6 and 2.7 give 1 + 2 = 3,
            // not 4.
            duration += (long) sum(activity, start, end);
        }
        return new TotalDataSummary(duration, sum(FitnessHistory.TYPE_DISTANCE, start, end),
                sum(FitnessHistory.TYPE_CALORIES, start, end), (int) sum(FitnessHistory.TYPE_STEPS, start, end));
    }

    /**
     * Reads the fitness data on the watch, once.
     */
    public static void startServiceFromWear() {
        // REPLACE cancels any pending or running job of the same name in favour of the new one, so
        // repeated calls leave one run working on fresh data.
        WorkManager.getInstance().enqueueUniqueWork(TAG, ExistingWorkPolicy.REPLACE,
                new OneTimeWorkRequest.Builder(GoogleFitUpdateService.class).addTag(TAG).build());
    }
}
