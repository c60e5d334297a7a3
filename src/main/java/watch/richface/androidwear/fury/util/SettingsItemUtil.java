/*
 * Turns stored watch-face preferences into what a settings row shows, and applies a tap on that
 * row. loadSettingValues picks a branch by the item's runtime subclass, reads its value through
 * PreferencesUtil with a default from the matching constants singleton keyed by prefKey, and
 * writes a summary text or a colour onto the SettingsItemView. onItemClicked uses the same
 * dispatch to toggle or save the preference, or to fire the item's PendingIntent. A toggle saved
 * by onItemClicked shows its new state only once loadSettingValues runs again for that row.
 */
package watch.richface.androidwear.fury.util;

import android.app.PendingIntent;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import watch.richface.androidwear.fury.R;
import watch.richface.androidwear.fury.settings.BoolPrefSettingsItem;
import watch.richface.androidwear.fury.settings.ColorSettingsItem;
import watch.richface.androidwear.fury.settings.EnumSettingsItem;
import watch.richface.androidwear.fury.settings.NumberValueSettingsItem;
import watch.richface.androidwear.fury.settings.PendingIntentSettingsItem;
import watch.richface.androidwear.fury.settings.SettingsItem;
import watch.richface.androidwear.fury.settings.SettingsItemView;
import watch.richface.androidwear.fury.settings.StringValueSettingsItem;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.constants.ColorConstants;
import watch.richface.shared.settings.constants.ComplicationConstants;
import watch.richface.shared.settings.constants.GoogleFitConstants;
import watch.richface.shared.settings.constants.WatchConstants;
import watch.richface.shared.settings.constants.WeatherConstants;
import watch.richface.shared.settings.enums.BgHoverTypes;
import watch.richface.shared.settings.enums.BgHueSatColors;
import watch.richface.shared.settings.enums.ComplicationType;
import watch.richface.shared.settings.enums.DistanceUnit;
import watch.richface.shared.settings.enums.ScreenTime;
import watch.richface.shared.settings.enums.WeatherLocation;
import watch.richface.shared.settings.enums.WeatherProviders;
import watch.richface.shared.settings.enums.WeatherUnit;
import watch.richface.shared.settings.enums.WeatherUpdateTime;

public class SettingsItemUtil {

	private static final String TAG = "SettingsItemUtil";

	/**
	 * Fills one row's summary or colours from current preferences; item subclasses with no branch
	 * here (such as EnumSettingsItem) end with a null summary.
	 */
	public static void loadSettingValues(Context context, SettingsItem item, SettingsItemView settingView) {

		// Starting at "" means a switch key with no matching case, or a Google login row on a
		// pre-Wear 2 device, gets an empty summary rather than null.
		String value = "";
		// Clears any summary left on the view, so branches that never set one (the colour branch,
		// or an empty prefKey on a PendingIntent item) leave it blank.
		settingView.setSummary(null);

		if (item instanceof BoolPrefSettingsItem) {
			BoolPrefSettingsItem boolPrefItem = ((BoolPrefSettingsItem) item);
			boolean current = PreferencesUtil.getPrefs(context, boolPrefItem.prefKey, (boolean) WatchConstants.getInstance().getDefaultValue(boolPrefItem.prefKey));
			// A stored true shows the R.string.on text in upper case; false shows R.string.off in
			// upper case.
			value = context.getString(current ? R.string.on : R.string.off).toUpperCase();
			settingView.setSummary(value);
		} else if (item instanceof StringValueSettingsItem) {
			StringValueSettingsItem stringPrefItem = ((StringValueSettingsItem) item);
			// Non-empty keys are mapped to enum resources; only the three keys below are handled,
			// any other non-empty key leaves the summary empty.
			if (!TextUtils.isEmpty(stringPrefItem.prefKey)) {
				switch (stringPrefItem.prefKey) {
				case "WEATHER_UNIT":
					value = context.getString(WeatherUnit.getUnitByName(PreferencesUtil.getPrefs(context, stringPrefItem.prefKey, (String) WeatherConstants.getInstance().getDefaultValue(stringPrefItem.prefKey))).getResourceId());
					break;
				case "DISTANCE_UNIT":
					value = context.getString(GoogleFitConstants.getDistanceUnit(context).getResourceId());
					break;
				case "WEATHER_LOCATION":
					WeatherLocation currentLocation = WeatherLocation.getLocationByName((PreferencesUtil.getPrefs(context, stringPrefItem.prefKey, (String) WeatherConstants.getInstance().getDefaultValue(stringPrefItem.prefKey))));
					if (WeatherLocation.CUSTOM.equals(currentLocation)) {
						// A custom location shows the city name stored under SELECTED_CITY, or an
						// empty summary if none is stored.
						value = PreferencesUtil.getPrefs(context, "SELECTED_CITY", "");
					} else {
						value = context.getString(currentLocation.getResourceId());
					}
				}
			} else {
				// Only reached for an empty prefKey; defaults here come from WatchConstants rather
				// than WeatherConstants.
				value = PreferencesUtil.getPrefs(context, stringPrefItem.prefKey, (String) WatchConstants.getInstance().getDefaultValue(stringPrefItem.prefKey));
			}
			settingView.setSummary(value);
		} else if (item instanceof NumberValueSettingsItem) {
			NumberValueSettingsItem numberValuePrefItem = (NumberValueSettingsItem) item;
			// The stored int is shown as plain digits, e.g. a stored 30 becomes the summary "30".
			value = String.valueOf(PreferencesUtil.getPrefs(context, numberValuePrefItem.prefKey, (int) WatchConstants.getInstance().getDefaultValue(numberValuePrefItem.prefKey)));
			settingView.setSummary(value);
		} else if (item instanceof ColorSettingsItem) {
			ColorSettingsItem colorPrefItem = (ColorSettingsItem) item;
			// Colour items show their fixed colorCode on both the icon tint and the circle, not a
			// stored preference.
			settingView.setImageTintColor(colorPrefItem.colorCode);
			settingView.setCircleBackgroundColor(colorPrefItem.colorCode);
		} else if (item instanceof PendingIntentSettingsItem) {
			PendingIntentSettingsItem pendingIntentSettingsItem = (PendingIntentSettingsItem) item;
			// An empty prefKey skips the summary entirely, so the view keeps the null set at the
			// start.
			if (!TextUtils.isEmpty(pendingIntentSettingsItem.prefKey)) {
				switch (pendingIntentSettingsItem.prefKey) {
				case "BG_INTERACTIVE_COLOR":
				case "BG_AMBIENT_COLOR":
					// Both background keys share one lookup: the stored int id selects a
					// BgHueSatColors entry that supplies both the label and the circle colour.
					BgHueSatColors colorCode = BgHueSatColors.getHueSatById(PreferencesUtil.getPrefs(context, pendingIntentSettingsItem.prefKey, (int) ColorConstants.getInstance().getDefaultValue(pendingIntentSettingsItem.prefKey)));
					value = context.getString(colorCode.getResourceId());
					settingView.setCircleBackgroundColor(colorCode.getColorId());
					break;
				// complication slots are keyed by their index
				case "0":
				case "1":
				case "2":
				case "3":
					// The slot index itself is the key; the stored type name is resolved into a
					// ComplicationType to choose the label.
					String currentComplName = ComplicationConstants.getInstance().getComplicationTypeName(context, pendingIntentSettingsItem.prefKey);
					ComplicationType currentComplType = ComplicationType.getComplicationByName(currentComplName);
					if (ComplicationType.EXTERNAL.equals(currentComplType)) {
						// External providers show the name saved per slot, e.g. slot "2" reads
						// EXTRA_COMPLICATION_PROVIDER_NAME_2, with "" when nothing was saved.
						value = PreferencesUtil.getPrefs(context, "EXTRA_COMPLICATION_PROVIDER_NAME_" + pendingIntentSettingsItem.prefKey, "");
					} else {
						value = context.getString(currentComplType.getResourceId());
					}
					break;
				case "SCREEN_TIME":
					// The default for this key is taken from ColorConstants, not WatchConstants.
					ScreenTime screenTime = ScreenTime.getScreenTimeByName(PreferencesUtil.getPrefs(context, pendingIntentSettingsItem.prefKey, (String) ColorConstants.getInstance().getDefaultValue(pendingIntentSettingsItem.prefKey)));
					value = context.getString(screenTime.getResourceId());
					break;
				case "WEATHER_PROVIDER":
					WeatherProviders provider = WeatherProviders.getProviderByName(PreferencesUtil.getPrefs(context, pendingIntentSettingsItem.prefKey, (String) WeatherConstants.getInstance().getDefaultValue(pendingIntentSettingsItem.prefKey)));
					value = context.getString(provider.getResourceId());
					break;
				case "WEATHER_UPDATE_TIME":
					WeatherUpdateTime updateTime = WeatherUpdateTime.getTimeByName(PreferencesUtil.getPrefs(context, pendingIntentSettingsItem.prefKey, (String) WeatherConstants.getInstance().getDefaultValue(pendingIntentSettingsItem.prefKey)));
					value = context.getString(updateTime.getResourceId());
					break;
				case "GOOGLE_UPDATE_TIME":
					value = context.getString(GoogleFitConstants.getGoogleUpdateTime(context).getResourceId());
					break;
				case "KEY_GOOGLE_LOGIN":
					boolean isSigned = PreferencesUtil.getPrefs(context, pendingIntentSettingsItem.prefKey, false);
					// On devices below API 25 the login state is read but not shown, so the
					// summary stays empty.
					if (WearDeviceUtil.isWear2()) {
						value = context.getString(isSigned ? R.string.title_settings_google_signed : R.string.title_settings_google_not_signed).toUpperCase();
					}
					break;
				case "BG_HOVER_NUMBER":
					BgHoverTypes hoverType = BgHoverTypes.getNumbersByName(PreferencesUtil.getPrefs(context, pendingIntentSettingsItem.prefKey, (String) WatchConstants.getInstance().getDefaultValue(pendingIntentSettingsItem.prefKey)));
					value = context.getString(hoverType.getResourceId());
					break;
				case "KEY_GOALS_STEPS":
					// Goal rows join the stored int and a unit label with a space, e.g. a stored
					// 10000 becomes "10000 " followed by the title_steps text.
					value = PreferencesUtil.getPrefs(context, pendingIntentSettingsItem.prefKey, (int) GoogleFitConstants.getInstance().getDefaultValue(pendingIntentSettingsItem.prefKey)) + " " + context.getString(R.string.title_steps);
					break;
				case "KEY_GOALS_WALKING":
					value = PreferencesUtil.getPrefs(context, pendingIntentSettingsItem.prefKey, (int) GoogleFitConstants.getInstance().getDefaultValue(pendingIntentSettingsItem.prefKey)) + " " + context.getString(R.string.title_settings_minutes);
					break;
				case "KEY_GOALS_RUNNING":
					value = PreferencesUtil.getPrefs(context, pendingIntentSettingsItem.prefKey, (int) GoogleFitConstants.getInstance().getDefaultValue(pendingIntentSettingsItem.prefKey)) + " " + context.getString(R.string.title_settings_minutes);
					break;
				case "KEY_GOALS_BIKING":
					value = PreferencesUtil.getPrefs(context, pendingIntentSettingsItem.prefKey, (int) GoogleFitConstants.getInstance().getDefaultValue(pendingIntentSettingsItem.prefKey)) + " " + context.getString(R.string.title_settings_minutes);
					break;
				case "KEY_GOALS_DISTANCE":
					// The unit comes from the shared ConfigData, not from a preference; any value
					// other than the KM name shows miles.
					boolean isKm = DistanceUnit.KM.name().equals(ConfigData.get().distanceUnit);
					int distanceValue = PreferencesUtil.getPrefs(context, pendingIntentSettingsItem.prefKey, (int) GoogleFitConstants.getInstance().getDefaultValue(pendingIntentSettingsItem.prefKey));
					value = distanceValue + " " + context.getString(isKm ? R.string.title_settings_km : R.string.title_settings_miles);
					break;
				case "KEY_GOALS_CALORIES":
					value = PreferencesUtil.getPrefs(context, pendingIntentSettingsItem.prefKey, (int) GoogleFitConstants.getInstance().getDefaultValue(pendingIntentSettingsItem.prefKey)) + " " + context.getString(R.string.title_calories);
					break;
				}
				// Runs for every non-empty key, including unmatched ones, which receive the
				// initial empty value.
				settingView.setSummary(value);
			}
		} else {
			// Item types with no branch above get no summary.
			settingView.setSummary(null);
		}

	}

	/**
	 * Applies a tap: preference-backed items are written at once, while PendingIntent items hand
	 * off to whatever their intent starts. NumberValueSettingsItem has no branch here, so tapping
	 * it does nothing.
	 */
	public static void onItemClicked(Context context, SettingsItem item) {
		Log.d(TAG, "onItemClicked() called with: item = [" + item.title + "]");

		String value;

		if (item instanceof BoolPrefSettingsItem) {
			BoolPrefSettingsItem boolPrefItem = ((BoolPrefSettingsItem) item);
			boolean current = PreferencesUtil.getPrefs(context, boolPrefItem.prefKey, (boolean) WatchConstants.getInstance().getDefaultValue(boolPrefItem.prefKey));
			// Flips the stored boolean; with nothing stored, the default is inverted, e.g. a
			// default of true saves false.
			PreferencesUtil.savePrefs(context, boolPrefItem.prefKey, !current);
		} else if (item instanceof StringValueSettingsItem) {
			StringValueSettingsItem stringPrefItem = ((StringValueSettingsItem) item);
			// Reads the stored string, or the WatchConstants default, and writes the same value
			// back, so a missing entry gets the default persisted.
			value = PreferencesUtil.getPrefs(context, stringPrefItem.prefKey, (String) WatchConstants.getInstance().getDefaultValue(stringPrefItem.prefKey));
			PreferencesUtil.savePrefs(context, stringPrefItem.prefKey, value);
		} else if (item instanceof ColorSettingsItem) {
			ColorSettingsItem colorPrefItem = (ColorSettingsItem) item;
			PreferencesUtil.savePrefs(context, colorPrefItem.prefKey, colorPrefItem.colorCode);
		} else if (item instanceof EnumSettingsItem) {
			EnumSettingsItem enumSettingsItem = (EnumSettingsItem) item;
			// Enum items store their constant's toString(), the form the name-based enum lookups
			// in loadSettingValues read back.
			PreferencesUtil.savePrefs(context, enumSettingsItem.prefKey, enumSettingsItem.anEnum.toString());
		} else if (item instanceof PendingIntentSettingsItem) {
			PendingIntentSettingsItem pendingIntentSettingsItem = (PendingIntentSettingsItem) item;
			try {
				// A cancelled intent is only logged through the stack trace, and no preference
				// changes.
				pendingIntentSettingsItem.intent.send();
			} catch (PendingIntent.CanceledException e) {
				e.printStackTrace();
			}
		}
	}
}
