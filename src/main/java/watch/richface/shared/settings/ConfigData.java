/*
 * Holds every watch-face setting and live reading (complications, colors, fitness, weather,
 * battery) in one mutable object reached through the static instance. init replaces that instance
 * with the stored copy from PreferencesUtil, or a fresh default one, and then calls
 * ConstantsDataUtil.refreshConfigData. The constants classes write preference values into its
 * public fields through get(), so get() must return the current object whenever they run.
 * Complication data is kept per complication id in a SparseArray that is filled at runtime rather
 * than loaded.
 */
package watch.richface.shared.settings;

import android.content.Context;
import android.support.wearable.complications.ComplicationData;
import android.util.SparseArray;

import java.util.ArrayList;

import watch.richface.shared.fit.FitnessDataSummary;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.enums.WatchOption;
import watch.richface.shared.settings.enums.WeatherUnit;
import watch.richface.shared.weather.model.CurrentWeatherData;

public class ConfigData {

    public String topComplication;
    public String rightComplication;
    public String bottomComplication;
    public String leftComplication;
    public int backgroundColor;
    public int backgroundAmbientColor;
    public int textColor;
    public int textColorAmbient;

    public String bgHoverEnumName;
    public int borderColor;
    public int borderColorAmbient;
    public String watchHands;
    /**
     * These field initializers give a freshly constructed instance its starting values. Examples
     * are 60 and 80 for the battery levels and true for the flags set here.
     */
    public int watchBatteryLevel = 60;
    public int phoneBatteryLevel = 80;
    public long screenTime;
    public int dateFormatSpinner;
    public int colorPreset;
    public int weatherTemp;
    public int weatherIcon;

    public boolean hourVibrate = true;
    public boolean smoothSeconds;
    public boolean use24hFormat;
    public boolean fullAmbient;
    public boolean useAnimation;
    public boolean translucentCard;
    public boolean okCenter;
    public boolean smallCard;
    public boolean useWeather;
    public boolean useInteractive;
    public boolean colorOnTap;
    public boolean locked;
    public boolean leadingZero = true;

    public boolean usePremium;

    public boolean showShortcuts = true;
    public boolean showTapIndicator = true;
    public boolean showHands = true;
    public WatchOption viewOption = WatchOption.CLOCK;
    public WatchOption subViewTopOption = WatchOption.FORECAST;
    public WatchOption subViewBottomOption = WatchOption.CLOCK;

    public String timeZoneId;
    public String distanceUnit;

    public String googleFitUpdateTime;
    public boolean loggedFromPhone = false;

    /**
     * These goal defaults differ from the ones in GoogleFitConstants, where distance is 10 and
     * calories 2000. Once setConfigValue runs for a goal key, the preference value or that class's
     * default replaces the value set here.
     */
    public int goalSteps = 6000;
    public int goalWalking = 30;
    public int goalRunning = 30;
    public int goalBiking = 30;
    public int goalDistance = 2;
    public int goalCalories = 4000;

    public int currentSteps;
    public float currentDistance;
    public long currentDuration;
    public float currentCalories;
    public long currentWalkingDuration;
    public long currentRunningDuration;
    public long currentBikingDuration;

    public int builtInSteps;
    public int previousSteps;
    public int heartRate;
    public boolean readingHeartRate;

    /**
     * transient keeps these two fields out of Java serialization, and out of serializers that
     * honour the modifier, so runtime-only state is not stored with the settings.
     */
    public transient boolean isStopWatchRunning = false;
    /**
     * Maps a complication id to the latest ComplicationData received for it, and starts empty.
     */
    public transient SparseArray<ComplicationData> activeComplicationDataSparseArray = new SparseArray<>();

    public String weatherProvider;
    /**
     * Holds the enum constant's name as a String, not the enum itself, so readers must convert it
     * back by name.
     */
    public String weatherUnit = WeatherUnit.FAHRENHEIT.name();
    public String weatherUpdateTime;
    public String weatherLocationType;

    public boolean showForecast = false;
    public float longitude;
    public float latitude;
    public String selectedCity;

    public boolean useNetworkOnWatch;

    /**
     * Starts as a non-null weather object with zeros, unit "C", an empty string and an empty list,
     * so code that reads weather before any update does not meet a null.
     */
    public CurrentWeatherData currentWeatherData = new CurrentWeatherData(0, 0, 0, 0, 0, 0,
            "C", 0, "", new ArrayList<>(), null);
    public FitnessDataSummary fitnessDataSummary;

    public ConfigData() {

    }

    /**
     * Clears the shared static reference. After this, get() returns null until init assigns a new
     * instance.
     */
    public void onDestroy() {
        instance = null;
    }

    /**
     * SparseArray.get returns null for an id that was never put, so callers must handle a missing
     * complication.
     */
    public ComplicationData getComplicationData(int complicationId) {
        return activeComplicationDataSparseArray.get(complicationId);
    }

    /**
     * put replaces any earlier data stored under the same id, so only the latest update per
     * complication is kept.
     */
    public void onComplicationDataUpdate(int complicationId, ComplicationData complicationData) {
        activeComplicationDataSparseArray.put(complicationId, complicationData);
    }

    public static ConfigData get() {
        return instance;
    }

    /**
     * Set when the class is loaded, so get() returns a default-filled object even before init
     * runs.
     */
    public static ConfigData instance = new ConfigData();

    public boolean isPremium() {
        return usePremium;
    }

    /**
     * Loads the stored settings into the shared instance, or builds a default one when nothing is
     * stored. refreshConfigData is called only after instance has been replaced, so any
     * ConfigData.get() it makes sees the new object rather than the old one.
     */
    public static void init(Context context) {
        if (PreferencesUtil.getConfigData(context) == null) {
            instance = new ConfigData();
        } else {
            ConfigData loadedInfo = PreferencesUtil.getConfigData(context);
            instance = loadedInfo;
        }
        ConstantsDataUtil.refreshConfigData(context);
    }

    @Override
    public String toString() {
        // Covers most fields. The goal values, step counters, heart-rate fields, hourVibrate,
        // showHands and bgHoverEnumName are not part of the text.
        return "ConfigData{" +
                "topComplication='" + topComplication + '\'' +
                ", rightComplication='" + rightComplication + '\'' +
                ", bottomComplication='" + bottomComplication + '\'' +
                ", leftComplication='" + leftComplication + '\'' +
                ", backgroundColor=" + backgroundColor +
                ", backgroundAmbientColor=" + backgroundAmbientColor +
                ", textColor=" + textColor +
                ", textColorAmbient=" + textColorAmbient +
                ", borderColor=" + borderColor +
                ", borderColorAmbient=" + borderColorAmbient +
                ", watchHands='" + watchHands + '\'' +
                ", watchBatteryLevel=" + watchBatteryLevel +
                ", phoneBatteryLevel=" + phoneBatteryLevel +
                ", screenTime=" + screenTime +
                ", dateFormatSpinner=" + dateFormatSpinner +
                ", colorPreset=" + colorPreset +
                ", weatherTemp=" + weatherTemp +
                ", weatherIcon=" + weatherIcon +
                ", smoothSeconds=" + smoothSeconds +
                ", use24hFormat=" + use24hFormat +
                ", fullAmbient=" + fullAmbient +
                ", useAnimation=" + useAnimation +
                ", translucentCard=" + translucentCard +
                ", okCenter=" + okCenter +
                ", smallCard=" + smallCard +
                ", useWeather=" + useWeather +
                ", useInteractive=" + useInteractive +
                ", colorOnTap=" + colorOnTap +
                ", locked=" + locked +
                ", leadingZero=" + leadingZero +
                ", usePremium=" + usePremium +
                ", showShortcuts=" + showShortcuts +
                ", showTapIndicator=" + showTapIndicator +
                ", timeZoneId='" + timeZoneId + '\'' +
                ", viewOption=" + viewOption +
                ", subViewTopOption=" + subViewTopOption +
                ", subViewBottomOption=" + subViewBottomOption +
                ", distanceUnit='" + distanceUnit + '\'' +
                ", googleFitUpdateTime='" + googleFitUpdateTime + '\'' +
                ", loggedFromPhone=" + loggedFromPhone +
                ", currentSteps=" + currentSteps +
                ", currentDistance=" + currentDistance +
                ", currentDuration=" + currentDuration +
                ", currentCalories=" + currentCalories +
                ", currentWalkingDuration=" + currentWalkingDuration +
                ", currentRunningDuration=" + currentRunningDuration +
                ", currentBikingDuration=" + currentBikingDuration +
                ", isStopWatchRunning=" + isStopWatchRunning +
                ", activeComplicationDataSparseArray=" + activeComplicationDataSparseArray +
                ", weatherProvider='" + weatherProvider + '\'' +
                ", weatherUnit='" + weatherUnit + '\'' +
                ", weatherUpdateTime='" + weatherUpdateTime + '\'' +
                ", weatherLocationType='" + weatherLocationType + '\'' +
                ", showForecast=" + showForecast +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", selectedCity='" + selectedCity + '\'' +
                ", useNetworkOnWatch=" + useNetworkOnWatch +
                ", currentWeatherData=" + currentWeatherData +
                ", fitnessDataSummary=" + fitnessDataSummary +
                '}';
    }

    /**
     * Only unlocks the face and sets the view back to CLOCK. All other settings stay as they are.
     */
    public void resetData() {
        locked = false;
        viewOption = WatchOption.CLOCK;
    }
}
