/*
 * Feeds WearConnectionService hand-built Wearable messages and data events and checks what ends up
 * in preferences and in the shared ConfigData singleton. Each payload is a DataMap turned into
 * bytes; message() wraps it in a MessageEvent, and changed() wraps it in a TYPE_CHANGED DataEvent
 * whose item URI carries the path. Each test calls one entry point, onMessageReceived or
 * onDataChanged, and reads the result straight away, with no looper idling.
 */
package watch.richface.androidwear.fury.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemAsset;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import watch.richface.shared.fit.ActivitiesData;
import watch.richface.shared.fit.DailyFitnessDataSummary;
import watch.richface.shared.fit.FitnessDataSummary;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.weather.model.CurrentWeatherData;
import watch.richface.shared.weather.model.DayForecast;

@RunWith(RobolectricTestRunner.class)
public class WearConnectionServiceTest {

    /**
     * Created through Robolectric's service lifecycle; JUnit makes a new test instance, and with
     * it a new service, for each test.
     */
    private final WearConnectionService service = Robolectric.setupService(WearConnectionService.class);

    /**
     * Request id and source node are fixed, so the tests vary only the path and the payload.
     */
    private static MessageEvent message(String path, DataMap dataMap) {
        return new MessageEvent() {
            @Override public int getRequestId() { return 1; }
            @Override public String getPath() { return path; }
            @Override public byte[] getData() { return dataMap.toByteArray(); }
            @Override public String getSourceNodeId() { return "phone"; }
        };
    }

    @Test
    public void settingsMessageIsSavedAndApplied() {
        DataMap settings = new DataMap();
        // A slot type name, a colour and a boolean flag together check that each kind of value is
        // both saved and copied into ConfigData.
        settings.putString("0", "STOPWATCH");
        settings.putInt("TEXT_INTERACTIVE_COLOR", 0xff00ff00);
        settings.putBoolean("24_DIGITAL_CLOCK", true);

        service.onMessageReceived(message("/fury_wear_settings_data", settings));

        Context context = RuntimeEnvironment.getApplication();
        assertEquals("STOPWATCH", PreferencesUtil.getPrefs(context, "0", ""));
        // Slot key "0" sets topComplication.
        assertEquals("STOPWATCH", ConfigData.get().topComplication);
        assertEquals(0xff00ff00, ConfigData.get().textColor);
        assertTrue(ConfigData.get().use24hFormat);
    }

    @Test
    public void settingsDataItemIsSavedAndOtherPathsAreSkipped() {
        DataMap settings = new DataMap();
        settings.putString("3", "FIT_CALORIES");
        DataMap other = new DataMap();
        other.putString("2", "STOPWATCH");
        // Two changes arrive in one buffer, and only the settings path is applied, so the slot 2
        // key from /elsewhere must stay unsaved.
        List<DataEvent> events = Arrays.asList(changed("/fury_wear_settings_data", settings), changed("/elsewhere", other));

        // An empty DataHolder satisfies the buffer's constructor, and the overridden iterator
        // hands the service the two hand-made events.
        service.onDataChanged(new DataEventBuffer(DataHolder.empty(0)) {
            @Override
            public Iterator<DataEvent> iterator() {
                return events.iterator();
            }
        });

        // Slot key "3" sets leftComplication.
        assertEquals("FIT_CALORIES", ConfigData.get().leftComplication);
        assertEquals("", PreferencesUtil.getPrefs(RuntimeEnvironment.getApplication(), "2", ""));
    }

    private static DataEvent changed(String path, DataMap dataMap) {
        DataItem item = new DataItem() {
            // The node goes into the authority, so Uri.getPath returns the path exactly as given.
            @Override public Uri getUri() { return Uri.parse("wear://phone" + path); }
            @Override public byte[] getData() { return dataMap.toByteArray(); }
            @Override public DataItem setData(byte[] data) { return this; }
            @Override public Map<String, DataItemAsset> getAssets() { return Collections.emptyMap(); }
            @Override public DataItem freeze() { return this; }
            @Override public boolean isDataValid() { return true; }
        };
        return new DataEvent() {
            @Override public DataItem getDataItem() { return item; }
            @Override public int getType() { return DataEvent.TYPE_CHANGED; }
            @Override public DataEvent freeze() { return this; }
            @Override public boolean isDataValid() { return true; }
        };
    }

    @Test
    public void fitDataMessageFillsTodaysValues() {
        // Yesterday at time 1000 and today at time 2000: the current values must come from the
        // second summary, so yesterday's 9000 steps must not appear.
        DailyFitnessDataSummary yesterday = new DailyFitnessDataSummary(1000, new DailyFitnessDataSummary.Steps(9000),
                null, null, Collections.emptyList());
        DailyFitnessDataSummary today = new DailyFitnessDataSummary(2000, new DailyFitnessDataSummary.Steps(4321),
                new DailyFitnessDataSummary.Distance(2500), new DailyFitnessDataSummary.Calories(812),
                Arrays.asList(new ActivitiesData("walking", 600000), new ActivitiesData("running", 300000)));
        DataMap fit = new DataMap();
        fit.putString("GOOGLE_FIT_DATA", new Gson().toJson(new FitnessDataSummary(Arrays.asList(yesterday, today), null, null)));

        service.onMessageReceived(message("/fury_wear_google_fit_data", fit));

        ConfigData data = ConfigData.get();
        assertEquals(4321, data.currentSteps);
        assertEquals(2500f, data.currentDistance, 0f);
        assertEquals(812f, data.currentCalories, 0f);
        // Durations are taken from the activity list by name: walking 600000 plus running 300000
        // gives 900000 in total, and biking, which is absent, stays 0.
        assertEquals(600000, data.currentWalkingDuration);
        assertEquals(300000, data.currentRunningDuration);
        assertEquals(0, data.currentBikingDuration);
        assertEquals(900000, data.currentDuration);
        assertEquals(2, data.fitnessDataSummary.getDataSummaries().size());
    }

    @Test
    public void weatherMessageIsStored() {
        // The stored object must round the current 21.5 C to "22" and keep the forecast's icon 4.
        CurrentWeatherData sent = new CurrentWeatherData(21.5, 70.7, 15, 59, 24, 75.2, "C", 2, "Zagreb",
                Collections.singletonList(new DayForecast(10, 20, 4, 86400000L)), null);
        DataMap weather = new DataMap();
        weather.putString("WEATHER_DATA", new Gson().toJson(sent));

        service.onMessageReceived(message("/fury_wear_weather_data", weather));

        CurrentWeatherData stored = ConfigData.get().currentWeatherData;
        assertEquals("Zagreb", stored.city);
        assertEquals("22", stored.getCurrentTemp());
        assertEquals(4, stored.dayForecasts.get(0).symbolIcon);
    }

    @Test
    public void unreadableWeatherKeepsTheLastData() {
        CurrentWeatherData before = ConfigData.get().currentWeatherData;
        DataMap weather = new DataMap();
        // Text that is not valid JSON must leave the stored weather as it was.
        weather.putString("WEATHER_DATA", "{not json");

        service.onMessageReceived(message("/fury_wear_weather_data", weather));

        assertEquals(before, ConfigData.get().currentWeatherData);
    }
}
