/*
 * Tests the watch's settings screens, each a list of SettingsItemView rows found by their title.
 * rows() lays the list out at a fixed size and collects its rows, row() picks one by title, and
 * click() presses it and runs a second of main-looper time. Each test checks what a pick stores in
 * shared preferences, which activity it starts next, or what is logged as sent to the phone, and
 * some start the next screen with the intent the previous one fired so its extras carry over.
 */
package watch.richface.androidwear.fury.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.wearable.complications.ComplicationHelperActivity;
import android.support.wearable.complications.ComplicationProviderInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.fury.R;
import watch.richface.androidwear.fury.settings.SettingsItemView;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.ConstantsDataUtil;
import watch.richface.shared.settings.constants.WatchConstants;
import watch.richface.shared.settings.enums.ScreenTime;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    private final Application application = RuntimeEnvironment.getApplication();

    /**
     * Takes an explicit intent so a screen can be started with the extras the previous screen put
     * on its own started intent.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private <T extends Activity> T start(Class<T> type) {
        // The default intent names the class itself and carries no extras.
        return start(type, new Intent(application, type));
    }

    private static List<SettingsItemView> rows(Activity activity) {
        ViewGroup list = activity.findViewById(R.id.settings_list);
        // The list is measured and laid out at a fixed 480 by 4000 px before its children are
        // counted, giving it room to hold every row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<SettingsItemView> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Other kinds of child are skipped, so only settings rows are counted and searched.
            if (list.getChildAt(i) instanceof SettingsItemView) {
                rows.add((SettingsItemView) list.getChildAt(i));
            }
        }
        return rows;
    }

    private static SettingsItemView row(Activity activity, String title) {
        for (SettingsItemView row : rows(activity)) {
            if (title.contentEquals(row.getTitle())) {
                return row;
            }
        }
        // Failing with the title names the row that was not found.
        throw new AssertionError("no row " + title);
    }

    private static void click(Activity activity, String title) {
        press(row(activity, title));
    }

    private static void press(View view) {
        view.performClick();
        // A full second of looper time lets delayed work after the click, such as finishing or
        // saving, run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private String nextStarted() {
        // Each call takes the next intent from the queue of started activities, so repeated calls
        // walk through them in order and an empty queue gives null, as a later check relies on.
        return shadowOf(application).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void mainSettingsListsItsEntriesAndOpensThem() {
        // Set before the screen starts, which then shows five rows.
        ConfigData.get().usePremium = false;
        MainSettingsActivity activity = start(MainSettingsActivity.class);
        assertEquals(5, rows(activity).size());

        click(activity, "Settings");
        assertEquals(SettingsActivity.class.getName(), nextStarted());
        click(activity, "More watch faces");
        assertEquals(MarketingActivity.class.getName(), nextStarted());
        click(activity, "Premium");
        assertEquals(PremiumActivity.class.getName(), nextStarted());
    }

    @Test
    public void toggleIsSavedShownAndSentToThePhone() {
        ConfigData.get().usePremium = true;
        SettingsActivity activity = start(SettingsActivity.class);
        assertEquals("ON", row(activity, "Vibrate on the hour").getSummary().toString());
        // Cleared after setup so the search below only sees sends caused by the click.
        ShadowLog.clear();

        click(activity, "Vibrate on the hour");

        // The default is true, so false can only be the value the click saved.
        assertEquals(false, PreferencesUtil.getPrefs(application, "VIBRATE_HOUR", true));
        assertEquals("OFF", row(activity, "Vibrate on the hour").getSummary().toString());
        boolean sent = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Every log entry is checked, and one matching line is enough.
            sent |= item.msg.contains("/fury_wear_settings_data") && item.msg.contains("VIBRATE_HOUR");
        }
        assertTrue(sent);
    }

    @Test
    public void enumPicksAreStoredForTheFace() {
        ScreenTimeActivity screenTime = start(ScreenTimeActivity.class);
        click(screenTime, "30 seconds");
        assertEquals(ScreenTime.SEC_30, WatchConstants.getInstance().getScreenTime(application));
        // Picking a value also finishes the picker screen.
        assertTrue(screenTime.isFinishing());

        click(start(BackgroundHoverActivity.class), "Roman numbers");
        assertEquals("BG_ROMAN_NUMBER", PreferencesUtil.getPrefs(application, "BG_HOVER_NUMBER", ""));

        click(start(WeatherProvidersActivity.class), "YR");
        assertEquals("YR", PreferencesUtil.getPrefs(application, "WEATHER_PROVIDER", ""));

        click(start(WeatherUpdateTimeActivity.class), "4 hours");
        assertEquals("HOUR_4", PreferencesUtil.getPrefs(application, "WEATHER_UPDATE_TIME", ""));

        click(start(GoogleFitUpdateTimeActivity.class), "5 minutes");
        assertEquals("MIN_5", PreferencesUtil.getPrefs(application, "GOOGLE_UPDATE_TIME", ""));
    }

    @Test
    public void coloursArePickedPerMode() {
        ColorsActivity colors = start(ColorsActivity.class);
        click(colors, "Interactive");
        Intent views = shadowOf(application).getNextStartedActivity();
        // The Interactive row starts the colour views with EXTRA_INTERACTIVE set to true; that
        // same intent starts the next screen so it edits the interactive colours.
        assertTrue(views.getBooleanExtra("EXTRA_INTERACTIVE", false));

        ColorViewsActivity colorViews = start(ColorViewsActivity.class, views);
        assertEquals("Colour 1", row(colorViews, "Background colour").getSummary().toString());
        click(colorViews, "Background colour");
        ColorListPickerActivity picker = start(ColorListPickerActivity.class, shadowOf(application).getNextStartedActivity());
        click(picker, "Colour 3");

        // Picking "Colour 3" stores 2 as the background colour.
        assertEquals(2, PreferencesUtil.getPrefs(application, "BG_INTERACTIVE_COLOR", 0));
        // The same pick also stores a fixed text colour for interactive mode.
        assertEquals(0xff63bbff, PreferencesUtil.getPrefs(application, "TEXT_INTERACTIVE_COLOR", 0));
        // Reloads the shared config from preferences, so the stored 2 becomes the background
        // colour the face uses.
        ConstantsDataUtil.refreshConfigData(application);
        assertEquals(2, ConfigData.get().backgroundColor);
    }

    @Test
    public void complicationSlotTakesThePickedTypeOrProvider() {
        ComplicationsActivity complications = start(ComplicationsActivity.class);
        assertEquals("Weather", row(complications, "Right complication").getSummary().toString());
        click(complications, "Right complication");
        ComplicationPickerActivity picker = start(ComplicationPickerActivity.class, shadowOf(application).getNextStartedActivity());

        click(picker, "Steps");
        // The right slot keeps its choice under the preference key "1".
        assertEquals("FIT_STEPS", PreferencesUtil.getPrefs(application, "1", ""));

        click(picker, "Other app");
        assertEquals("EXTERNAL", PreferencesUtil.getPrefs(application, "1", ""));
        // Choosing another app stores EXTERNAL and starts the complication helper to pick a
        // provider.
        assertEquals(ComplicationHelperActivity.class.getName(), nextStarted());
        // Request code 1000 with RESULT_OK and the provider info extra stands for the helper's
        // answer; its name becomes the row's summary on a newly started screen.
        picker.onActivityResult(1000, Activity.RESULT_OK,
                new Intent().putExtra("android.support.wearable.complications.EXTRA_PROVIDER_INFO",
                        new ComplicationProviderInfo("Sunrise")));
        assertEquals("Sunrise", row(start(ComplicationsActivity.class), "Right complication").getSummary().toString());
    }

    @Test
    public void weatherUnitToggles() {
        WeatherActivity weather = start(WeatherActivity.class);
        // One click changes the unit from Fahrenheit to Celsius.
        assertEquals("Fahrenheit", row(weather, "Weather units").getSummary().toString());

        click(weather, "Weather units");

        assertEquals("CELSIUS", PreferencesUtil.getPrefs(application, "WEATHER_UNIT", ""));
    }

    @Test
    public void googleFitScreensSaveUnitAndGoals() {
        WearGoogleFitActivity fit = start(WearGoogleFitActivity.class);
        click(fit, "Distance units");
        assertEquals("KM", PreferencesUtil.getPrefs(application, "DISTANCE_UNIT", ""));

        GoogleFitGoalsActivity goals = start(GoogleFitGoalsActivity.class);
        assertEquals("6000 Steps", row(goals, "Steps").getSummary().toString());
        click(goals, "Steps");
        // This intent is kept and reused for each edit attempt, since every attempt starts a fresh
        // edit screen.
        Intent editIntent = shadowOf(application).getNextStartedActivity();

        GoogleFitGoalsEditActivity edit = start(GoogleFitGoalsEditActivity.class, editIntent);
        ((EditText) edit.findViewById(R.id.goalsEditText)).setText("");
        press(edit.findViewById(R.id.btn_save_goals));
        // An empty entry saves nothing: the key stays unset, so the default -1 comes back, and no
        // confirmation is started.
        assertEquals(-1, PreferencesUtil.getPrefs(application, "KEY_GOALS_STEPS", -1));
        assertNull(shadowOf(application).getNextStartedActivity());

        edit = start(GoogleFitGoalsEditActivity.class, editIntent);
        ((EditText) edit.findViewById(R.id.goalsEditText)).setText("99999999999");
        press(edit.findViewById(R.id.btn_save_goals));
        // An 11-digit entry is beyond int range and is also not saved.
        assertEquals(-1, PreferencesUtil.getPrefs(application, "KEY_GOALS_STEPS", -1));

        edit = start(GoogleFitGoalsEditActivity.class, editIntent);
        ((EditText) edit.findViewById(R.id.goalsEditText)).setText("8000");
        press(edit.findViewById(R.id.btn_save_goals));
        assertEquals(8000, PreferencesUtil.getPrefs(application, "KEY_GOALS_STEPS", 0));
        // A valid entry is saved and shows the confirmation screen.
        assertEquals("android.support.wearable.activity.ConfirmationActivity", nextStarted());
    }

    @Test
    public void phoneScreensSendTheirRequests() throws InterruptedException {
        // The count below covers everything logged after this clear, across both screens, and
        // expects one match.
        ShadowLog.clear();
        GoogleFitOpenOnPhoneActivity openOnPhone = start(GoogleFitOpenOnPhoneActivity.class);
        press(openOnPhone.findViewById(R.id.img_google_icon));
        assertEquals("android.support.wearable.activity.ConfirmationActivity", nextStarted());

        MoreSettingsOnPhoneActivity more = start(MoreSettingsOnPhoneActivity.class);
        TextView title = more.findViewById(R.id.title_button);
        // The title is set after setup returns, so it is polled for up to 200 rounds of idling and
        // a 50 ms sleep.
        for (int i = 0; i < 200 && !"Install mobile app".contentEquals(title.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("Install mobile app", title.getText().toString());
        press(more.findViewById(R.id.btn_open_phone));
        int sent = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.startsWith("message from watch on /fury_wear_open_")) {
                sent++;
            }
        }
        assertEquals(1, sent);
        // With no store to open, a toast reports it and the screen stays open.
        assertEquals("Play Store is not available for a phone device!", ShadowToast.getTextOfLatestToast());
        assertFalse(more.isFinishing());
    }
}
