/*
 * Checks how SettingsItemUtil fills a settings row's summary from preferences and ConfigData, and
 * what it saves when an item is clicked. summary() runs an item through loadSettingValues into a
 * fresh SettingsItemView and returns the text the view ends up with.
 */
package watch.richface.androidwear.fury.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import watch.richface.androidwear.fury.settings.ColorSettingsItem;
import watch.richface.androidwear.fury.settings.EnumSettingsItem;
import watch.richface.androidwear.fury.settings.PendingIntentSettingsItem;
import watch.richface.androidwear.fury.settings.SettingsItem;
import watch.richface.androidwear.fury.settings.SettingsItemView;
import watch.richface.androidwear.fury.settings.StringValueSettingsItem;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.WeatherProviders;

@RunWith(RobolectricTestRunner.class)
public class SettingsItemUtilTest {

    private final Application application = RuntimeEnvironment.getApplication();

    private String summary(SettingsItem item) {
        SettingsItemView view = new SettingsItemView(application);
        // Pre-set to "stale", so an empty result shows that loadSettingValues replaced the summary
        // rather than leaving it.
        view.setSummary("stale");
        SettingsItemUtil.loadSettingValues(application, item, view);
        return view.getSummary().toString();
    }

    private static PendingIntentSettingsItem opening(String key) {
        // Only the key varies; the other three arguments stay 0, empty and null.
        return new PendingIntentSettingsItem(0, "", null, key);
    }

    @Test
    public void distanceGoalIsShownInTheFacesUnit() {
        // The distance goal's unit follows ConfigData.distanceUnit at load time, so the same goal
        // reads "10 km" or "10 miles", while the biking goal is given in minutes.
        ConfigData.get().distanceUnit = "KM";
        assertEquals("10 km", summary(opening("KEY_GOALS_DISTANCE")));
        ConfigData.get().distanceUnit = "MILES";
        assertEquals("10 miles", summary(opening("KEY_GOALS_DISTANCE")));
        assertEquals("30 min", summary(opening("KEY_GOALS_BIKING")));
    }

    @Test
    public void customLocationShowsTheCity() {
        StringValueSettingsItem location = new StringValueSettingsItem(0, "", "WEATHER_LOCATION");
        // With no WEATHER_LOCATION saved the summary reads "Automatic"; with CUSTOM it shows the
        // saved city.
        assertEquals("Automatic", summary(location));
        PreferencesUtil.savePrefs(application, "WEATHER_LOCATION", "CUSTOM");
        PreferencesUtil.savePrefs(application, "SELECTED_CITY", "Split");
        assertEquals("Split", summary(location));
    }

    @Test
    public void unknownKeysAndOtherKindsShowNoSummary() {
        // An unknown key, a null key and an enum item each leave the summary empty.
        assertEquals("", summary(opening("NOT_A_KEY")));
        assertEquals("", summary(opening(null)));
        assertEquals("", summary(new EnumSettingsItem(0, "", WeatherProviders.YR, "WEATHER_PROVIDER")));
    }

    @Test
    public void clicksStoreWhatTheItemHolds() {
        // An enum item saves its constant's name under its key, and a colour item saves its ARGB
        // colour as an int.
        SettingsItemUtil.onItemClicked(application, new EnumSettingsItem(0, "", WeatherProviders.YR, "WEATHER_PROVIDER"));
        assertEquals("YR", PreferencesUtil.getPrefs(application, "WEATHER_PROVIDER", ""));

        SettingsItemUtil.onItemClicked(application, new ColorSettingsItem(0, "", "TEXT_AMBIENT_COLOR", 0xff123456, 0, 3));
        assertEquals(0xff123456, PreferencesUtil.getPrefs(application, "TEXT_AMBIENT_COLOR", 0));
    }
}
