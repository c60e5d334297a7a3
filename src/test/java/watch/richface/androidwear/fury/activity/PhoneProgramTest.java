package watch.richface.androidwear.fury.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandInServerRule;
import watch.richface.WorkManagerRestart;
import watch.richface.androidwear.fury.R;
import watch.richface.androidwear.fury.application.RichfacePhoneApplication;
import watch.richface.androidwear.fury.component.ColorPickerDialog;
import watch.richface.androidwear.fury.fragment.MainFragment;
import watch.richface.androidwear.fury.fragment.MarketingFragment;
import watch.richface.androidwear.fury.fragment.PermissionAppIntroFragment;
import watch.richface.androidwear.fury.service.WearConnectionService;
import watch.richface.shared.preference.PreferencesUtil;

@RunWith(RobolectricTestRunner.class)
@Config(application = RichfacePhoneApplication.class)
public class PhoneProgramTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private final Application application = RuntimeEnvironment.getApplication();

    /**
     * Robolectric starts no content provider by itself; the device would start Picasso's.
     */
    @Before
    public void startDevice() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Cleared so sent() only finds what this test's actions logged.
        ShadowLog.clear();
    }

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * At most 200 rounds of 100 ms looper time and 25 ms real sleep; an interrupt is turned into
     * an assertion failure so callers need no throws clause.
     */
    private static void await(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    private static boolean sent(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Both parts must appear in the same log line, and the match is by substring, so a
            // check for a prefix of a value also matches longer values.
            if (item.msg.contains("/fury_wear_settings_data") && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static void press(View view) {
        view.performClick();
        // idle() runs only tasks already due; callers that need delayed work move the clock
        // themselves.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mainActivityShowsTheSettingsThenTheMarketingTabAndKeepsOneSettingsTabWhenRecreated() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnPremium1).getVisibility());
        // Without a stored purchase the buy button is shown and the full-ambient control is
        // disabled.
        assertFalse(activity.findViewById(R.id.fullAmbient).isEnabled());

        press(activity.findViewById(R.id.btnMoreWatches));

        // The marketing tab takes the place of the fragment in the content container.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof MarketingFragment);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, activity.findViewById(R.id.card_view_empty).getVisibility());

        // After recreation the fragments come back from saved state; popping the marketing tab
        // must leave exactly one MainFragment, so a restored one and a newly added one must not
        // both be present.
        activity = controller.recreate().get();
        activity.getSupportFragmentManager().popBackStackImmediate();
        int settingsTabs = 0;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            settingsTabs += fragment instanceof MainFragment ? 1 : 0;
        }
        assertEquals(1, settingsTabs);
        press(activity.findViewById(R.id.textColor));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ColorPickerDialog);
    }

    @Test
    public void purchaseWithNoStoreLeavesPremiumLocked() {
        MainActivity activity = start();

        press(activity.findViewById(R.id.btnPremium1));
        // Two seconds of looper time lets the purchase attempt's delayed work finish before the
        // flag is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertFalse(PreferencesUtil.getPrefs(application, "BUY_PREMIUM", false));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnPremium1).getVisibility());
    }

    @Test
    public void controlsAreSentToTheWatch() {
        MainActivity activity = start();

        press(activity.findViewById(R.id.use24HourFormat));
        press(activity.findViewById(R.id.useAnimation));
        ((Spinner) activity.findViewById(R.id.weatherUnitSpinner)).setSelection(0);
        ((EditText) activity.findViewById(R.id.goalSteps)).setText("7500");
        ((EditText) activity.findViewById(R.id.goalSteps)).setText("99999999999");
        // Runs the sends the listeners posted, so the log holds them before it is searched.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(sent("24_DIGITAL_CLOCK=true"));
        assertTrue(sent("USE_ANIMATION=false"));
        assertTrue(sent("WEATHER_UNIT=CELSIUS"));
        assertTrue(sent("KEY_GOALS_STEPS=7500"));
        // Worked case: "KEY_GOALS_STEPS=9999" is a substring of "KEY_GOALS_STEPS=99999999999", so
        // this fails if the 11-digit goal was sent at all.
        assertFalse(sent("KEY_GOALS_STEPS=9999"));
    }

    @Test
    public void resetRestoresTheDefaultsAndSendsThemButKeepsThePurchaseAndState() {
        // Stored before the screen starts so it shows these values and the reset has something to
        // undo or keep.
        PreferencesUtil.savePrefs(application, "24_DIGITAL_CLOCK", true);
        PreferencesUtil.savePrefs(application, "BUY_PREMIUM", true);
        PreferencesUtil.savePrefs(application, "KEY_GOOGLE_FIT_LOGGED_IN_ON_PHONE", true);
        MainActivity activity = start();
        assertTrue(((Switch) activity.findViewById(R.id.use24HourFormat)).isChecked());

        press(activity.findViewById(R.id.btnResetDefaultOptions));
        // Confirms the reset by pressing the dialog's positive button.
        press(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));

        assertFalse(PreferencesUtil.getPrefs(application, "24_DIGITAL_CLOCK", true));
        assertFalse(((Switch) activity.findViewById(R.id.use24HourFormat)).isChecked());
        // The reset sends the restored defaults, such as the weather provider, to the watch.
        assertTrue(sent("WEATHER_PROVIDER=OPEN_WEATHER_MAP"));
        // The purchase and the Google Fit sign-in survive the reset, and no false premium value
        // goes out.
        assertTrue(PreferencesUtil.getPrefs(application, "BUY_PREMIUM", false));
        assertTrue(PreferencesUtil.getPrefs(application, "KEY_GOOGLE_FIT_LOGGED_IN_ON_PHONE", false));
        assertFalse(sent("BUY_PREMIUM=false"));
    }

    /**
     * Opens the location dialog, picks the custom-place option and types "Spl"; the returned list
     * is filled from the places service after the query, so callers wait on it.
     */
    private ListView searchPlace(MainActivity activity) {
        press(activity.findViewById(R.id.textViewLocation));
        View dialog = ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView();
        press(dialog.findViewById(R.id.selectedLocationRadioBtn));
        ((EditText) dialog.findViewById(R.id.location_query)).setText("Spl");
        return dialog.findViewById(android.R.id.list);
    }

    @Test
    public void locationDialogFindsAndSavesAPlace() {
        PreferencesUtil.savePrefs(application, "BUY_PREMIUM", true);
        MainActivity activity = start();

        ListView results = searchPlace(activity);
        await(() -> results.getAdapter().getCount() == 1);
        // The row is built straight from the adapter with no view to reuse, since the dialog's
        // list is never laid out here.
        View row = results.getAdapter().getView(0, null, results);
        press(row.findViewById(R.id.cityName));

        assertEquals("CUSTOM", PreferencesUtil.getPrefs(application, "WEATHER_LOCATION", ""));
        assertEquals("Split", PreferencesUtil.getPrefs(application, "SELECTED_CITY", ""));
        assertTrue(sent("SELECTED_CITY=Split"));
        assertEquals("Split", ((TextView) activity.findViewById(R.id.textViewLocation)).getText().toString());
    }

    @Test
    public void placeSearchWithNoServerChangesNothing() throws Exception {
        PreferencesUtil.savePrefs(application, "BUY_PREMIUM", true);
        System.setProperty("richface.places.url", "http://127.0.0.1:1");
        ListView results = searchPlace(start());
        // The refused connection is answered within this second.
        for (int i = 0; i < 10; i++) {
            // Ten rounds of 100 ms looper time and 100 ms real sleep, about one second in each
            // clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertEquals(0, results.getAdapter().getCount());
    }

    @Test
    public void settingsFromTheWatchRefreshTheScreen() {
        MainActivity activity = start();
        DataMap settings = new DataMap();
        settings.putBoolean("24_DIGITAL_CLOCK", true);
        settings.putLong("LAST_WEATHER_UPDATE_TIME", 1L);

        // The service is built through Robolectric and handed a hand-made MessageEvent on the
        // settings path with the DataMap as its bytes, as the watch would send it; the open screen
        // must show the change with no further idling.
        Robolectric.setupService(WearConnectionService.class).onMessageReceived(new MessageEvent() {
            @Override public int getRequestId() { return 1; }
            @Override public String getPath() { return "/fury_wear_settings_data"; }
            @Override public byte[] getData() { return settings.toByteArray(); }
            @Override public String getSourceNodeId() { return "watch"; }
        });

        assertTrue(((Switch) activity.findViewById(R.id.use24HourFormat)).isChecked());
        // Any non-empty label passes, so the stored update time of 1 only needs to be nonzero to
        // be shown.
        assertFalse(((TextView) activity.findViewById(R.id.lastUpdateWeatherTime)).getText().toString().isEmpty());
    }

    @Test
    public void batteryLevelIsSentPeriodically() throws Exception {
        // Restarted so the periodic battery work runs on this application with a validated
        // network.
        WorkManagerRestart.restart(application);
        // Worked number: level 21 of scale 50 is 21 * 100 / 50 = 42 percent, the value expected in
        // the sent message.
        application.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 21).putExtra(BatteryManager.EXTRA_SCALE, 50));

        start();

        await(() -> sent("KEY_PHONE_BATTERY_LEVEL=42"));
    }

    @Test
    public void googleFitSignInIsKeptAndSent() {
        GoogleFitActivity fit = Robolectric.buildActivity(GoogleFitActivity.class).setup().get();

        // Presses the first child of the sign-in screen's content view.
        press(((ViewGroup) fit.findViewById(android.R.id.content)).getChildAt(0));

        assertTrue(PreferencesUtil.getPrefs(application, "KEY_GOOGLE_FIT_LOGGED_IN_ON_PHONE", false));
        assertTrue(sent("KEY_GOOGLE_FIT_LOGGED_IN_ON_PHONE=true"));
    }

    @Test
    public void introSlideBlocksUntilLocationIsGranted() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PermissionAppIntroFragment slide = PermissionAppIntroFragment.newInstance("Location", "Needed for weather", R.drawable.ic_settings_weather, 0);
        // commitNow attaches the slide at once, so its policy check can be read on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, slide).commitNow();
        assertFalse(slide.isPolicyRespected());

        // Trying to move past the slide requests fine location from the host activity.
        slide.onUserIllegallyRequestedNextPage();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(host).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        // The policy turns true right after the grant with no result callback delivered, so the
        // check reads the permission as granted at call time.
        assertTrue(slide.isPolicyRespected());
    }
}
