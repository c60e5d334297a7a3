/*
 * Drives the watch-face service under Robolectric on a 480 by 480 surface, checking what it draws
 * and how taps, complication data, sensors, time zones and background work change the shared
 * ConfigData singleton. Each test builds the face through startFace, then alternates actions with
 * idle, which runs the tasks queued on the main looper; an assertion made before idle sees only
 * what the action did at once. Preferences are written through PreferencesUtil and are followed by
 * idle before they are checked, while ConfigData fields such as usePremium are set directly when a
 * test needs the value immediately. Drawn output is read through frame, and a frame is copied when
 * its pixels must survive a later draw.
 */
package watch.richface.androidwear.fury.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Vibrator;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationHelperActivity;
import android.support.wearable.complications.ComplicationText;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.support.wearable.watchface.WatchFaceService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import standin.StandInServerRule;
import watch.richface.WorkManagerRestart;
import watch.richface.androidwear.fury.activity.BodySensorPermissionActivity;
import watch.richface.androidwear.fury.ui.component.complication.ComplicationComponent;
import watch.richface.androidwear.fury.ui.component.complication.ExternalComponent;
import watch.richface.androidwear.fury.ui.component.complication.HourDigitalComponent;
import watch.richface.shared.fit.DailyFitnessDataSummary;
import watch.richface.shared.fit.FitnessDataSummary;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationType;
import watch.richface.shared.settings.enums.DistanceUnit;
import watch.richface.shared.settings.enums.WatchOption;
import watch.richface.shared.weather.model.CurrentWeatherData;
import watch.richface.shared.weather.model.DayForecast;

/**
 * Native graphics mode makes Canvas produce real pixels, which the getPixel, hasColour and sameAs
 * checks depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CoreWatchFaceTest {

    /**
     * Expected ARGB pixel at (25, 240), on the left edge, before any colour preference is changed.
     */
    private static final int BACKGROUND = 0xff78909c;
    /**
     * Full ARGB value saved as TEXT_INTERACTIVE_COLOR in the distance test and then matched
     * exactly in the bar area.
     */
    private static final int TEXT = 0xff63bbff;

    /**
     * JUnit applies this rule around every test in the class.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    private final Application application = RuntimeEnvironment.getApplication();
    /**
     * Captured when JUnit creates the test instance, before any test changes the default zone, so
     * tearDown can restore it.
     */
    private final TimeZone defaultZone = TimeZone.getDefault();
    private CoreWatchFace face;
    /**
     * Set only by startFace, so every helper that uses face or engine must run after it.
     */
    private CanvasWatchFaceService.Engine engine;

    @Before
    public void setUp() {
        // Runs before every test, so each face is created with this preference already false.
        PreferencesUtil.savePrefs(application, "FIRST_USE", false);
    }

    @After
    public void tearDown() {
        // Tests that call zoneWithHour change the JVM-wide default zone; restoring it keeps later
        // tests on the real clock.
        TimeZone.setDefault(defaultZone);
    }

    private void startFace() {
        // Creates the service through its lifecycle, attaches a 480 by 480 surface, which is the
        // frame every tap and pixel coordinate refers to, and makes it visible; the final idle
        // lets work posted during creation run before the test acts.
        face = Robolectric.setupService(CoreWatchFace.class);
        engine = face.onCreateEngine();
        engine.attach(480, 480, new Bundle());
        engine.setVisible(true);
        idle();
    }

    private void idle() {
        // Robolectric's paused looper leaves posted work such as preference reactions and redraws
        // pending until this runs it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Bitmap frame() {
        // Requests a redraw and lets it run before reading the surface; callers copy the result
        // when they need its pixels after another draw.
        engine.invalidate();
        idle();
        return engine.getSurface();
    }

    private void tap(int x, int y) {
        // A plain tap at surface coordinates with event time 0, followed by idle so anything the
        // tap posts has run before assertions.
        engine.sendTap(WatchFaceService.TAP_TYPE_TAP, x, y, 0);
        idle();
    }

    private void setSlot(String key, ComplicationType type) {
        // Slot keys are complication ids written as strings and values are ComplicationType names;
        // the idle lets the face rebuild the slot before slot() reads it.
        PreferencesUtil.savePrefs(application, key, type.name());
        idle();
    }

    private ComplicationComponent slot(int index) {
        // Slot n is read from position n + 1 of face.components, so slot(0) is element 1; the cast
        // throws if that position holds another kind of component.
        return (ComplicationComponent) face.components.get(1 + index);
    }

    @Test
    public void drawsTheClockInTheChosenColours() {
        startFace();
        assertEquals(BACKGROUND, frame().getPixel(25, 240));
        // Complication id 3 must be active and must sit in the fourth position of the active ids.
        assertEquals(3, engine.getActiveComplicationIds()[3]);
        assertTrue(engine.getWatchFaceStyle().acceptsTapEvents);

        // The value 2 is copied into ConfigData.backgroundColor as it is, and the pixel at the
        // same point must then differ from BACKGROUND.
        PreferencesUtil.savePrefs(application, "BG_INTERACTIVE_COLOR", 2);
        idle();

        assertEquals(2, ConfigData.get().backgroundColor);
        assertNotEquals(BACKGROUND, frame().getPixel(25, 240));
    }

    @Test
    public void ambientDrawsTheBackgroundOnlyWithFullAmbientAndTheTimeInTheAmbientColour() {
        startFace();
        engine.setAmbient(true);
        // With ambient on and full ambient left at its starting value, the background is still
        // drawn, so the left-edge pixel is not opaque black.
        assertNotEquals(0xff000000, frame().getPixel(25, 240));

        PreferencesUtil.savePrefs(application, "FULL_AMBIENT", false);
        idle();

        // With full ambient off the same point becomes opaque black, and the ambient text colour
        // must appear in the 100 by 35 box starting at (200, 265), where the time is drawn.
        assertEquals(0xff000000, frame().getPixel(25, 240));
        assertTrue(hasColour(frame(), ConfigData.get().textColorAmbient, 200, 265, 100, 35));
    }

    @Test
    public void eachComplicationTypeIsBuiltInItsSlot() {
        startFace();
        // Slot 0 holds DATE without any slot preference having been written.
        assertEquals("DATE", slot(0).getComplicationTypeEnumName());
        // Every type is put into slot 1 in turn: NONE must leave it with no selected component,
        // every other type must build one, and each must draw a frame without throwing.
        for (ComplicationType type : ComplicationType.values()) {
            setSlot("1", type);
            assertEquals(type.name(), slot(1).getComplicationTypeEnumName());
            assertEquals(type == ComplicationType.NONE, slot(1).getSelectedComponent() == null);
            frame();
        }
        setSlot("3", ComplicationType.DIGITAL_TIME);
        assertTrue(slot(3).getSelectedComponent() instanceof HourDigitalComponent);
    }

    @Test
    public void externalSlotDrawsTheDataTheHostSends() {
        startFace();
        setSlot("2", ComplicationType.EXTERNAL);
        // Data sent for id 2 is stored in ConfigData under that same id and drawn by the external
        // component in slot 2.
        engine.sendComplicationData(2, new ComplicationData.Builder(ComplicationData.TYPE_SHORT_TEXT)
                .setShortText(ComplicationText.plainText("42")).build());
        idle();

        assertTrue(slot(2).getSelectedComponent() instanceof ExternalComponent);
        assertEquals(ComplicationData.TYPE_SHORT_TEXT, ConfigData.get().getComplicationData(2).getType());
        assertNotNull(frame());

        // A no-permission payload must still draw without throwing.
        engine.sendComplicationData(2, new ComplicationData.Builder(ComplicationData.TYPE_NO_PERMISSION).build());
        assertNotNull(frame());

        // Two different long texts in slot 0 must give different frames, which shows the text
        // reaches the pixels.
        setSlot("0", ComplicationType.EXTERNAL);
        Bitmap hello = longText("Hello");
        assertFalse(hello.sameAs(longText("World")));
    }

    private Bitmap longText(String text) {
        // Sends long text with a fixed title to id 0 and returns a copy of the next frame, so a
        // later draw cannot alter the pixels being compared.
        engine.sendComplicationData(0, new ComplicationData.Builder(ComplicationData.TYPE_LONG_TEXT)
                .setLongText(ComplicationText.plainText(text)).setLongTitle(ComplicationText.plainText("Title")).build());
        return frame().copy(Bitmap.Config.ARGB_8888, false);
    }

    @Test
    public void tapsDoNothingWithoutPremium() {
        startFace();
        // These points open the forecast and toggle the lock once premium is on; without premium
        // neither tap changes the view or the lock.
        tap(345, 244);
        tap(365, 120);

        assertEquals(WatchOption.CLOCK, ConfigData.get().viewOption);
        assertFalse(ConfigData.get().locked);
    }

    @Test
    public void tapsOpenViewsAndBottomReturnsToTheClock() {
        startFace();
        // Set directly on ConfigData so it applies at once, with no preference write or idle.
        ConfigData.get().usePremium = true;

        // (345, 244) opens the forecast, and (247, 351), near the bottom, returns to the clock
        // from each view tried here.
        tap(345, 244);
        assertEquals(WatchOption.FORECAST, ConfigData.get().viewOption);
        assertNotNull(frame());
        tap(247, 351);
        assertEquals(WatchOption.CLOCK, ConfigData.get().viewOption);

        // The view opened by the left tap at (133, 242) follows slot 3's type, so FIT_STEPS there
        // opens the steps view.
        setSlot("3", ComplicationType.FIT_STEPS);
        tap(133, 242);
        assertEquals(WatchOption.STEPS, ConfigData.get().viewOption);
        assertNotNull(frame());
        tap(247, 351);

        setSlot("3", ComplicationType.FIT_STATS);
        // With FIT_STATS the same tap opens the today view, and centre taps at (240, 240) cycle
        // through today, week, month and back to today.
        tap(133, 242);
        assertEquals(WatchOption.TODAY_VIEW, ConfigData.get().viewOption);
        tap(240, 240);
        assertEquals(WatchOption.WEEK_VIEW, ConfigData.get().viewOption);
        tap(240, 240);
        assertEquals(WatchOption.MONTH_VIEW, ConfigData.get().viewOption);
        assertNotNull(frame());
        tap(240, 240);
        assertEquals(WatchOption.TODAY_VIEW, ConfigData.get().viewOption);
    }

    @Test
    public void distanceViewNamesItsUnitAndDrawsBarsInTheTextColour() throws Exception {
        WorkManagerRestart.restart(application);
        startFace();
        // The face's own fitness job stores its summary once it ends; it must not replace this one.
        for (int i = 0; i < 200 && !succeeded(WorkManager.getInstance(application), "GoogleFitUpdateService"); i++) {
            idle();
            Thread.sleep(50);
        }
        ConfigData.get().usePremium = true;
        List<DailyFitnessDataSummary> days = new ArrayList<>();
        // Three daily summaries dated three, two and one days ago, oldest first, with distances
        // 3000, 2000 and 1000; steps and calories are null and the activity lists are empty.
        for (int day = 3; day > 0; day--) {
            days.add(new DailyFitnessDataSummary(System.currentTimeMillis() - day * 86400000L, null,
                    new DailyFitnessDataSummary.Distance(day * 1000), null, new ArrayList<>()));
        }
        // Assigned after the face's own fitness job has finished, so the view draws these three
        // days.
        ConfigData.get().fitnessDataSummary = new FitnessDataSummary(days, null, null);
        // Saved as a full ARGB value so the bar pixels can be matched exactly against TEXT.
        PreferencesUtil.savePrefs(application, "TEXT_INTERACTIVE_COLOR", TEXT);
        setSlot("3", ComplicationType.FIT_DISTANCE);

        // The unit changes between two openings of the view; the tap back to the clock in between
        // makes the second opening draw with MILES.
        ConfigData.get().distanceUnit = DistanceUnit.KM.toString();
        tap(133, 242);
        Bitmap km = frame().copy(Bitmap.Config.ARGB_8888, false);
        tap(247, 351);
        ConfigData.get().distanceUnit = DistanceUnit.MILES.toString();
        tap(133, 242);

        // The 300 by 30 strip at (100, 70) is expected to show the unit name, so it must differ
        // between km and miles, while the area x 100 to 399, y 140 to 329 of the km frame must
        // contain the exact text colour.
        assertFalse(Bitmap.createBitmap(km, 100, 70, 300, 30).sameAs(Bitmap.createBitmap(frame(), 100, 70, 300, 30)));
        assertTrue(hasColour(km, TEXT, 100, 140, 300, 190));
    }

    private static boolean hasColour(Bitmap bitmap, int colour, int x, int y, int width, int height) {
        // Scans x from x to x + width - 1 and y from y to y + height - 1 and stops at the first
        // pixel equal to the full ARGB value, alpha included; for (200, 265, 100, 35) that is x
        // 200 to 299 and y 265 to 299. getPixel throws outside the bitmap, so the rectangle must
        // lie inside it.
        for (int i = x; i < x + width; i++) {
            for (int j = y; j < y + height; j++) {
                if (bitmap.getPixel(i, j) == colour) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void weatherFromThePhoneIsShownInTheForecast() {
        startFace();
        ConfigData.get().usePremium = true;
        tap(345, 244);
        // Captured before any weather arrives, as the frame to compare against.
        Bitmap noForecast = frame().copy(Bitmap.Config.ARGB_8888, false);
        List<DayForecast> days = new ArrayList<>();
        // Four days ahead, one day apart, with lows 11 to 14, highs 21 to 24 and icons 1 to 4.
        for (int day = 1; day <= 4; day++) {
            days.add(new DayForecast(10 + day, 20 + day, day, System.currentTimeMillis() + day * 86400000L));
        }
        DataMap weather = new DataMap();
        weather.putString("WEATHER_DATA", new Gson().toJson(new CurrentWeatherData(21, 69.8, 12, 53.6, 24, 75.2, "C", 0, "Zagreb", days, null)));

        // A separate WearConnectionService receives the payload on the weather path, and the data
        // reaches the face through the shared ConfigData.
        Robolectric.setupService(WearConnectionService.class).onMessageReceived(new MessageEvent() {
            @Override public int getRequestId() { return 1; }
            @Override public String getPath() { return "/fury_wear_weather_data"; }
            @Override public byte[] getData() { return weather.toByteArray(); }
            @Override public String getSourceNodeId() { return "phone"; }
        });
        // Leaving the forecast and opening it again makes it draw with the new data, which must
        // differ from the empty forecast.
        tap(247, 351);
        tap(345, 244);

        assertFalse(noForecast.sameAs(frame()));
    }

    @Test
    public void lockerBlocksEveryOtherTap() {
        startFace();
        ConfigData.get().usePremium = true;

        // (365, 120) toggles the lock; while locked the forecast tap is ignored, yet the same lock
        // point still unlocks.
        tap(365, 120);
        assertTrue(ConfigData.get().locked);
        tap(345, 244);
        assertEquals(WatchOption.CLOCK, ConfigData.get().viewOption);
        tap(365, 120);
        assertFalse(ConfigData.get().locked);
    }

    @Test
    public void centreTapInTheClockChangesThePalette() {
        startFace();
        ConfigData.get().usePremium = true;
        // Folds both values into one number so a single comparison catches a change in either the
        // background or the text.
        int before = ConfigData.get().backgroundColor * 1000 + ConfigData.get().textColor;

        tap(240, 240);

        assertNotEquals(before, ConfigData.get().backgroundColor * 1000 + ConfigData.get().textColor);
    }

    @Test
    public void stopwatchStartsStopsAndResets() {
        startFace();
        ConfigData.get().usePremium = true;
        // With the stopwatch in slot 0, taps at (138, 139) toggle it between running and stopped,
        // and after a tap at (246, 136) the face must still draw.
        setSlot("0", ComplicationType.STOPWATCH);

        tap(138, 139);
        assertTrue(ConfigData.get().isStopWatchRunning);
        tap(138, 139);
        assertFalse(ConfigData.get().isStopWatchRunning);
        tap(246, 136);
        assertNotNull(frame());
    }

    @Test
    public void externalTapSendsItsActionOrAsksForPermission() {
        startFace();
        ConfigData.get().usePremium = true;
        setSlot("3", ComplicationType.EXTERNAL);
        Intent action = new Intent("watch.richface.TEST_ACTION");
        engine.sendComplicationData(3, new ComplicationData.Builder(ComplicationData.TYPE_SHORT_TEXT)
                .setShortText(ComplicationText.plainText("7"))
                .setTapAction(PendingIntent.getBroadcast(application, 0, action, PendingIntent.FLAG_IMMUTABLE)).build());
        // The left tap on slot 3 must fire the host's tap action, which Robolectric records among
        // the application's broadcast intents.
        tap(133, 242);
        assertEquals("watch.richface.TEST_ACTION", shadowOf(application).getBroadcastIntents().get(0).getAction());

        // Once the host reports no permission, the same tap must start ComplicationHelperActivity
        // instead.
        engine.sendComplicationData(3, new ComplicationData.Builder(ComplicationData.TYPE_NO_PERMISSION)
                .setShortText(ComplicationText.plainText("--")).build());
        tap(133, 242);
        assertEquals(ComplicationHelperActivity.class.getName(),
                shadowOf(application).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void heartRateTapStartsTheSensor() {
        SensorManager sensorManager = (SensorManager) application.getSystemService(Context.SENSOR_SERVICE);
        Sensor heartRate = ShadowSensor.newInstance(Sensor.TYPE_HEART_RATE);
        // Registered with the shadow sensor manager before the face starts, so the face can find a
        // heart-rate sensor.
        shadowOf(sensorManager).addSensor(heartRate);
        startFace();
        ConfigData.get().usePremium = true;
        setSlot("1", ComplicationType.HEART_RATE);

        // Without BODY_SENSORS, the tap on slot 1 starts the permission activity and registers no
        // sensor listener.
        tap(345, 244);
        assertEquals(BodySensorPermissionActivity.class.getName(),
                shadowOf(application).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shadowOf(sensorManager).getListeners().isEmpty());

        shadowOf(application).grantPermissions(Manifest.permission.BODY_SENSORS);
        // Checked before the looper runs: the reading's 30-second limit is posted on the host's
        // clock, which the background work of this host can move on.
        engine.sendTap(WatchFaceService.TAP_TYPE_TAP, 345, 244, 0);
        assertEquals(1, shadowOf(sensorManager).getListeners().size());

        // A reading of 0 is not taken and the listener stays registered; 72 is stored and the
        // listener is then removed.
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(heartRate).setValues(new float[]{0}).build());
        assertEquals(1, shadowOf(sensorManager).getListeners().size());
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(heartRate).setValues(new float[]{72}).build());
        assertEquals(72, ConfigData.get().heartRate);
        assertTrue(shadowOf(sensorManager).getListeners().isEmpty());
    }

    @Test
    public void builtInStepsCountFromTheFirstReadingAndResetOnANewDay() {
        SensorManager sensorManager = (SensorManager) application.getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensorManager).addSensor(counter);
        // Set before startFace, so the face starts in a zone where it is 10:30.
        TimeZone.setDefault(zoneWithHour(10));
        startFace();

        ShadowSensorManager shadow = shadowOf(sensorManager);
        // The first counter reading of 1000 is the baseline, so after 1030 the day's built-in
        // count is 30.
        shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(counter).setValues(new float[]{1000}).build());
        shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(counter).setValues(new float[]{1030}).build());
        assertEquals(30, ConfigData.get().builtInSteps);

        // Shifting the zone by 24 hours puts the same moment on the next day, and the next frame
        // must reset both built-in and previous steps to 0.
        TimeZone.setDefault(zoneWithHour(10 + 24));
        frame();
        assertEquals(0, ConfigData.get().builtInSteps);
        assertEquals(0, ConfigData.get().previousSteps);
    }

    private static int logs(String text) {
        // Counts captured log messages whose text starts with the given prefix, across all tags
        // and levels captured since the last ShadowLog.clear.
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.startsWith(text)) {
                count++;
            }
        }
        return count;
    }

    private static boolean succeeded(WorkManager workManager, String name) throws Exception {
        // Blocks on the future for the infos of the unique work and is true when any of them has
        // SUCCEEDED; with no work under that name it is false.
        for (WorkInfo info : workManager.getWorkInfosForUniqueWork(name).get()) {
            if (info.getState() == WorkInfo.State.SUCCEEDED) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void updatesWeatherAndFitnessOnTheWatchOncePerIntervalAndShowsTheWeather() throws Exception {
        WorkManagerRestart.restart(application);
        WorkManager workManager = WorkManager.getInstance(application);
        // A custom location gives the weather job a fixed city and coordinates.
        PreferencesUtil.savePrefs(application, "WEATHER_LOCATION", "CUSTOM");
        PreferencesUtil.savePrefs(application, "SELECTED_CITY", "Zagreb");
        PreferencesUtil.savePrefs(application, "LATITUDE", 45.8f);
        PreferencesUtil.savePrefs(application, "LONGITUDE", 16f);
        // Cleared before the face starts, so the counts below cover only what this face logs.
        ShadowLog.clear();
        startFace();
        frame();
        // Waits at most about 10 seconds for both unique jobs to succeed, idling each round so
        // that main-looper work they post can run.
        for (int i = 0; i < 200 && !(succeeded(workManager, "UpdatePhoneWeatherSrv")
                && succeeded(workManager, "GoogleFitUpdateService")); i++) {
            idle();
            Thread.sleep(50);
        }

        assertEquals("Zagreb", ConfigData.get().currentWeatherData.city);
        assertNotNull(ConfigData.get().fitnessDataSummary);
        // Exactly one weather update is logged for the first run, and no battery message on the
        // watch path appears.
        assertEquals(1, logs("Update weather for iphone users"));
        assertEquals(0, logs("message from watch on /fury_wear_phone_battery_data"));
        Bitmap withWeather = frame().copy(Bitmap.Config.ARGB_8888, false);
        // Replacing the fetched weather with a fresh ConfigData's default must change the frame,
        // which shows the fetched weather was being drawn.
        ConfigData.get().currentWeatherData = new ConfigData().currentWeatherData;
        assertFalse(withWeather.sameAs(frame()));

        // Changing the provider, followed only by idle, must log a second weather update.
        PreferencesUtil.savePrefs(application, "WEATHER_PROVIDER", "YR");
        idle();
        assertEquals(2, logs("Update weather for iphone users"));
    }

    @Test
    public void vibratesOnTheHourOnlyWithPremium() {
        TimeZone.setDefault(zoneWithHour(10));
        startFace();
        Vibrator vibrator = (Vibrator) application.getSystemService(Context.VIBRATOR_SERVICE);

        // From 10:30 to 11:30 an hour boundary is crossed without premium and there must be no
        // vibration; the move to 12:30 with premium must vibrate.
        TimeZone.setDefault(zoneWithHour(11));
        frame();
        assertFalse(shadowOf(vibrator).isVibrating());

        ConfigData.get().usePremium = true;
        TimeZone.setDefault(zoneWithHour(12));
        frame();
        assertTrue(shadowOf(vibrator).isVibrating());
    }

    /**
     * A zone in which it is now the given hour of the day; 24 and more reach into the next day.
     */
    private static TimeZone zoneWithHour(int hour) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // The offset puts local time at hour:30 at this moment, half an hour from either boundary:
        // at 07:45 UTC, hour 10 gives (10 - 7) * 60 - 45 + 30 = 165 minutes, which makes it 10:30
        // locally, and hour 34 gives 1605, which is 10:30 on the next day.
        int minutes = (hour - utc.get(Calendar.HOUR_OF_DAY)) * 60 - utc.get(Calendar.MINUTE) + 30;
        return new java.util.SimpleTimeZone(minutes * 60000, "test");
    }
}
