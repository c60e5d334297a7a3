/*
 * Edit screen for one activity goal, chosen by the "GOALS_PREF" extra. onCreate shows the current
 * goal from GoogleFitConstants.getGoals and a unit label that depends on the key. The save button,
 * wired through ButterKnife, writes the number as an Integer preference under the same key and
 * shows a success confirmation.
 */
package watch.richface.androidwear.fury.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.activity.ConfirmationActivity;
import android.support.wearable.activity.WearableActivity;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import watch.richface.androidwear.fury.R;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.constants.GoogleFitConstants;
import watch.richface.shared.settings.enums.DistanceUnit;

public class GoogleFitGoalsEditActivity extends WearableActivity {

	private static final String TAG = "WeatherLocationActivity";
	@BindView(R.id.goalsEditText) EditText goalsEditText;
	@BindView(R.id.text_view_goals_label) TextView textViewGoalsLabel;

	String prefKey;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_google_fit_goals_edit);
		ButterKnife.bind(this);

		// The key from GoogleFitGoalsActivity, for example "KEY_GOALS_STEPS".
		prefKey = getIntent().getStringExtra("GOALS_PREF");

		// keys without an own unit label fall back to the steps label
		int labelStringId = R.string.title_steps;
		switch (prefKey) {
			case "KEY_GOALS_STEPS":
				labelStringId = R.string.title_steps;
				break;
			case "KEY_GOALS_WALKING":
				labelStringId = R.string.title_settings_minutes;
				break;
			case "KEY_GOALS_RUNNING":
				labelStringId = R.string.title_settings_minutes;
				break;
			case "KEY_GOALS_BIKING":
				labelStringId = R.string.title_settings_minutes;
				break;
			case "KEY_GOALS_CALORIES":
				labelStringId = R.string.title_calories;
				break;
			case "KEY_GOALS_DISTANCE":
				// The distance label follows the user's unit setting: km only when distanceUnit
				// equals DistanceUnit.KM's name, miles otherwise.
				labelStringId = DistanceUnit.KM.name().equals(ConfigData.get().distanceUnit) ? R.string.title_settings_km : R.string.title_settings_miles;
				break;
		}

		// The goal is turned into a String first. setText with a bare int would treat the number
		// as a string resource id.
		goalsEditText.setText(Integer.valueOf(GoogleFitConstants.getGoals(this, prefKey)).toString());
		textViewGoalsLabel.setText(labelStringId);
	}

	@OnClick(R.id.btn_save_goals)
	public void saveGoal() {
		// An empty field, or digits too many for an int, saves nothing and just closes the screen.
		if (!TextUtils.isEmpty(goalsEditText.getText().toString()) && goalsEditText.length() <= 9) {
			// Nine digits at most means values up to 999,999,999, below the int limit of
			// 2,147,483,647.
			PreferencesUtil.savePrefs(this, prefKey, Integer.valueOf(goalsEditText.getText().toString()));
			showSaveSuccess();
		}

		// The screen closes whether or not anything was saved; the confirmation is started before
		// it finishes.
		finish();
	}

	private void showSaveSuccess() {
		Intent intent = new Intent(this, ConfirmationActivity.class);
		intent.putExtra(ConfirmationActivity.EXTRA_ANIMATION_TYPE, ConfirmationActivity.SUCCESS_ANIMATION);
		intent.putExtra(ConfirmationActivity.EXTRA_MESSAGE,
				getString(R.string.google_goal_save_successful));
		startActivity(intent);
	}

}
