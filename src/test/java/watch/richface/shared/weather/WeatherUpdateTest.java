/*
 * Runs the weather update job under Robolectric against the test server and checks what it leaves
 * in ConfigData, the preferences and WorkManager. A location is chosen either by writing the
 * custom-location preferences directly or by searching in WeatherLocationActivity. runWeatherWork
 * starts a one-time update and waits for this run's own WorkInfo to end. The cases cover both
 * providers, an update that waits for the network beside a periodic schedule, an automatic
 * location that yields nothing, and a search whose pick is saved and starts the job.
 */
package watch.richface.shared.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import standin.StandInServerRule;
import watch.richface.WorkManagerRestart;
import watch.richface.androidwear.fury.R;
import watch.richface.androidwear.fury.activity.WeatherLocationActivity;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.weather.model.CurrentWeatherData;
import watch.richface.shared.weather.service.UpdateWeatherService;

@RunWith(RobolectricTestRunner.class)
public class WeatherUpdateTest {

    /**
     * JUnit applies this rule around every test method.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    private final Application application = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test, so work queued by one test does not carry over into the next.
     */
    @Before
    public void restartWorkManager() throws Exception {
        WorkManagerRestart.restart(application);
    }

    /**
     * Writes a fixed custom location for the given provider into the same preference keys that the
     * location search writes.
     */
    private void saveCustomLocation(String provider) {
        PreferencesUtil.savePrefs(application, "WEATHER_LOCATION", "CUSTOM");
        PreferencesUtil.savePrefs(application, "SELECTED_CITY", "Zagreb");
        PreferencesUtil.savePrefs(application, "LATITUDE", 45.8f);
        PreferencesUtil.savePrefs(application, "LONGITUDE", 16f);
        PreferencesUtil.savePrefs(application, "WEATHER_PROVIDER", provider);
    }

    /**
     * Starts one immediate update and returns the state it ends in, polling up to 200 rounds of
     * main-looper idling plus a 50 ms sleep before it fails with an AssertionError.
     */
    private WorkInfo.State runWeatherWork() throws Exception {
        WorkManager workManager = WorkManager.getInstance(application);
        // Ids already listed under the unique name are noted first, so that an earlier run in the
        // same test, which can still be listed, is not taken for this one.
        Set<UUID> before = new HashSet<>();
        for (WorkInfo info : workManager.getWorkInfosForUniqueWork("UpdatePhoneWeatherSrv").get()) {
            before.add(info.getId());
        }
        UpdateWeatherService.startOneTime(false);
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (WorkInfo info : workManager.getWorkInfosForUniqueWork("UpdatePhoneWeatherSrv").get()) {
                // ENQUEUED with at least one run attempt means the worker ran and was rescheduled
                // to retry, so it counts as an end rather than waiting out the backoff.
                if (!before.contains(info.getId()) && (info.getState().isFinished()
                        || info.getState() == WorkInfo.State.ENQUEUED && info.getRunAttemptCount() > 0)) {
                    return info.getState();
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("weather work did not end");
    }

    @Test
    public void eachProviderStoresTheWeatherAndItsForecast() throws Exception {
        for (String provider : new String[]{"OPEN_WEATHER_MAP", "YR"}) {
            // Cleared for each provider, so the assertions read what this run stored and not data
            // left by the previous one.
            ConfigData.get().currentWeatherData = null;
            saveCustomLocation(provider);

            assertEquals(WorkInfo.State.SUCCEEDED, runWeatherWork());

            CurrentWeatherData data = ConfigData.get().currentWeatherData;
            assertEquals("Zagreb", data.city);
            assertEquals(10, data.tempC, 0.001);
            assertTrue(data.dayForecasts.size() >= 4);
            // The first forecast day must carry a min of 10 and a max of 17, the same values for
            // both providers.
            assertEquals(10, data.dayForecasts.get(0).min, 0.001);
            assertEquals(17, data.dayForecasts.get(0).max, 0.001);
            // A positive timestamp shows that the job recorded when it last updated, beyond
            // storing the data.
            assertTrue(PreferencesUtil.getPrefs(application, "LAST_WEATHER_UPDATE_TIME", 0L) > 0);
        }
    }

    @Test
    public void aRequestedUpdateWaitsForTheNetworkAndLeavesTheScheduleInPlace() throws Exception {
        saveCustomLocation("OPEN_WEATHER_MAP");
        // The periodic schedule is set up first so that the tag count below can show it survives
        // the one-time request.
        UpdateWeatherService.startPeriodic(application);
        ConnectivityManager connectivity = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // Removes the active network so that the one-time job's network constraint stays unmet.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        UpdateWeatherService.startOneTime(false);
        // About a second of idling gives the job time to run if the constraint were ignored.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        WorkInfo waiting = WorkManager.getInstance(application).getWorkInfosForUniqueWork("UpdatePhoneWeatherSrv").get().get(0);
        assertEquals(WorkInfo.State.ENQUEUED, waiting.getState());
        // Zero attempts proves the worker never started while offline, unlike a retry, which would
        // also show ENQUEUED.
        assertEquals(0, waiting.getRunAttemptCount());
        // Two works under the tag means the one-time request was added beside the periodic one and
        // did not replace it.
        assertEquals(2, WorkManager.getInstance(application).getWorkInfosByTag("UpdatePhoneWeatherSrv").get().size());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Setting the network info again does not itself notify anyone, so each registered
        // callback is handed the restored network, which is how a waiting network constraint
        // learns of it.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(connectivity.getActiveNetwork(), connectivity.getNetworkCapabilities(connectivity.getActiveNetwork()));
        }
        for (int i = 0; i < 200 && !waiting.getState().isFinished(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            // The WorkInfo is a snapshot, so it is fetched again by id each round to see its state
            // move on.
            waiting = WorkManager.getInstance(application).getWorkInfoById(waiting.getId()).get();
        }
        assertEquals(WorkInfo.State.SUCCEEDED, waiting.getState());
    }

    @Test
    public void withoutALocationNothingIsStored() throws Exception {
        // Kept as a reference so that assertSame can prove that no new object was stored, not even
        // an equal one.
        CurrentWeatherData before = ConfigData.get().currentWeatherData;
        PreferencesUtil.savePrefs(application, "WEATHER_LOCATION", "AUTOMATIC");
        // Automatic location with no permission granted must not end in success.
        assertNotEquals(WorkInfo.State.SUCCEEDED, runWeatherWork());

        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Granting fine location still gives no location here, so the job must not succeed either.
        assertNotEquals(WorkInfo.State.SUCCEEDED, runWeatherWork());

        assertSame(before, ConfigData.get().currentWeatherData);
    }

    @Test
    public void searchedPlaceIsSavedAndStartsTheWeatherJob() throws Exception {
        WeatherLocationActivity activity = Robolectric.buildActivity(WeatherLocationActivity.class).setup().get();
        EditText query = activity.findViewById(R.id.locationText);
        query.setText("za");
        // Masking the IME options leaves only the keyboard's action code, so this acts like
        // pressing the keyboard's action key.
        query.onEditorAction(query.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        ViewGroup list = activity.findViewById(R.id.locationRecycleView);
        // Waits up to 100 rounds for the search results to arrive.
        for (int i = 0; i < 100 && list.getChildCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The list is measured and laid out at an exact 480x480 each round, so the recycler
            // creates children for items that arrived since the last pass.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 480);
            sleep();
        }
        assertEquals(2, list.getChildCount());
        // Only the second child is checked, and it must read Zadar.
        assertEquals("Zadar", ((TextView) list.getChildAt(1)).getText().toString());
        list.getChildAt(1).performClick();

        assertEquals("CUSTOM", PreferencesUtil.getPrefs(application, "WEATHER_LOCATION", ""));
        assertEquals("Zadar", PreferencesUtil.getPrefs(application, "SELECTED_CITY", ""));
        // The saved coordinates must come from the picked result, to within 0.0001 degrees.
        assertEquals(44.12f, PreferencesUtil.getPrefs(application, "LATITUDE", 0f), 0.0001f);
        assertEquals(15.23f, PreferencesUtil.getPrefs(application, "LONGITUDE", 0f), 0.0001f);
        // Exactly one work under the unique name shows the pick queued one update.
        assertEquals(1, WorkManager.getInstance(application).getWorkInfosForUniqueWork("UpdatePhoneWeatherSrv").get().size());
        assertTrue(activity.isFinishing());
        // The search text is left in place after the pick.
        assertFalse(query.getText().toString().isEmpty());
    }

    /**
     * Wraps the checked InterruptedException, so that it can be called from code that declares no
     * exceptions.
     */
    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
