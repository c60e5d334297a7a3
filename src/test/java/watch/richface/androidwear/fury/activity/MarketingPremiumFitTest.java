package watch.richface.androidwear.fury.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.google.android.gms.fitness.FitnessHistory;
import com.squareup.picasso.PicassoProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import standin.StandInServerRule;
import watch.richface.WorkManagerRestart;
import watch.richface.androidwear.fury.R;
import watch.richface.androidwear.fury.job.GoogleFitUpdateJobManager;
import watch.richface.shared.fit.FitnessDataSummary;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;

@RunWith(RobolectricTestRunner.class)
public class MarketingPremiumFitTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private final Application application = RuntimeEnvironment.getApplication();

    /**
     * Polls at most 200 rounds; each moves the looper 100 ms and sleeps 25 ms of real time so
     * background threads can post their results, about 5 s of real waiting at worst. The final
     * assert fails the test if the condition never held.
     */
    private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void marketingListsTheServersWatchFaces() throws Exception {
        // Robolectric starts no content providers, so Picasso's is set up by hand before the
        // activity starts loading images.
        Robolectric.setupContentProvider(PicassoProvider.class);
        MarketingActivity activity = Robolectric.buildActivity(MarketingActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_watchface_view);

        await(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void premiumWithNoStoreStaysUnpaid() {
        PremiumActivity activity = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        // Pressing the payment button with no store to answer cannot complete a purchase, which
        // the checks below confirm.
        activity.findViewById(R.id.txt_google_payment).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // False is also the default, so this holds as long as no purchase wrote the flag.
        assertFalse(PreferencesUtil.getPrefs(application, "BUY_PREMIUM", false));
        assertFalse(ConfigData.get().isPremium());
        assertFalse(activity.isFinishing());
        assertTrue(ShadowToast.shownToastCount() > 0);
    }

    @Test
    public void fitnessUpdateFromTheWatchFillsTheSummaries() throws Exception {
        WorkManagerRestart.restart(application);
        // One second back so every sample lies before the moment the job reads up to.
        long now = System.currentTimeMillis() - 1000;
        FitnessHistory history = FitnessHistory.get();
        history.clear();
        history.insert(FitnessHistory.TYPE_STEPS, now, 1200);
        history.insert(FitnessHistory.TYPE_STEPS, now - 500, 300);
        history.insert(FitnessHistory.TYPE_DISTANCE, now, 2100);
        history.insert("running", now, TimeUnit.MINUTES.toMillis(20));
        // Worked totals: 1200 + 300 steps gives 1500 for today, the week and the month; this 9999
        // sample is 40 days old, so it stays out of the month summary and month steps remain 1500.
        history.insert(FitnessHistory.TYPE_STEPS, now - TimeUnit.DAYS.toMillis(40), 9999);
        // Cleared so the wait below ends only on the summary this job produces, not one left in
        // the shared config.
        ConfigData.get().fitnessDataSummary = null;

        GoogleFitUpdateJobManager.startJobNow(application);

        await(() -> ConfigData.get().fitnessDataSummary != null);
        FitnessDataSummary summary = ConfigData.get().fitnessDataSummary;
        assertEquals(1500, ConfigData.get().currentSteps);
        assertEquals(2100f, ConfigData.get().currentDistance, 0f);
        assertEquals(TimeUnit.MINUTES.toMillis(20), ConfigData.get().currentRunningDuration);
        assertEquals(1500, summary.getWeekDataSummary().getSteps());
        assertEquals(1500, summary.getMonthDataSummary().getSteps());
        assertEquals(TimeUnit.MINUTES.toMillis(20), summary.getMonthDataSummary().getDuration());
        assertTrue(summary.hasSteps());
        // No calorie samples were inserted, and "running" is the only activity type, so "biking"
        // is absent.
        assertFalse(summary.hasCalories());
        assertTrue(summary.hasActivity("running"));
        assertFalse(summary.hasActivity("biking"));
    }
}
