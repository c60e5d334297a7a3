/*
 * Lets the user search for a city by typing and pick one of the results as the weather location.
 * Submitting the text field shows a progress bar and starts an autocomplete lookup. The results
 * are handed to the adapter on the UI thread, and its rows call back through Controller to
 * onPlaceSelected. That method stores the custom location and its coordinates, starts an immediate
 * weather update and closes the screen.
 */
package watch.richface.androidwear.fury.activity;

import android.os.Bundle;
import android.support.wearable.activity.WearableActivity;
import android.support.wearable.view.WearableRecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import watch.richface.androidwear.fury.R;
import watch.richface.androidwear.fury.adapter.LocationRecyclerAdapter;
import watch.richface.androidwear.fury.job.WeatherUpdateJobManager;
import watch.richface.androidwear.fury.util.Controller;
import watch.richface.shared.location.LocationUtil;
import watch.richface.shared.location.Place;
import watch.richface.shared.location.PlaceResult;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.enums.WeatherLocation;

public class WeatherLocationActivity extends WearableActivity {

    private static final String TAG = "WeatherLocationActivity";

    @BindView(R.id.locationText)
    EditText locationEditText;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.locationRecycleView)
    WearableRecyclerView locationsRecyclerView;

    private LocationRecyclerAdapter locationRecyclerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_location);
        // Binding must come after setContentView so the annotated fields are found in the inflated
        // layout; the adapter and listener setup below rely on them.
        ButterKnife.bind(this);
        locationRecyclerAdapter = new LocationRecyclerAdapter(new Controller(this));
        locationsRecyclerView.setAdapter(locationRecyclerAdapter);
        locationEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The event is null for plain IME actions, so the key-code check is guarded.
                // Enter, Next or Done each start a search.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_NEXT
                        || actionId == EditorInfo.IME_ACTION_DONE) {
                    progressBar.setVisibility(View.VISIBLE);
                    // View changes in the callback are posted with runOnUiThread instead of being
                    // touched directly from the listener.
                    LocationUtil.findLocationsAutocomplete(v.getText().toString(), new LocationUtil.FoundLocationListener() {
                        @Override
                        public void onSuccessResult(final PlaceResult result) {
                            // A null result changes nothing, and the progress bar stays visible.
                            if (result != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar.setVisibility(View.GONE);
                                        locationRecyclerAdapter.setPlaceList(result.results);
                                    }
                                });
                            }
                        }
                    });
                }
                // Returning false leaves the editor free to run its own default handling of the
                // action.
                return false;
            }
        });
    }

    /**
     * Marks the location as CUSTOM and stores the place title. Element 0 of position is stored as
     * latitude and element 1 as longitude, so position needs at least two entries. The update job
     * is started at once so the new coordinates are used right away.
     */
    public void onPlaceSelected(Place place) {
        PreferencesUtil.savePrefs(this, "WEATHER_LOCATION", WeatherLocation.CUSTOM.toString());
        PreferencesUtil.savePrefs(this, "SELECTED_CITY", place.title);
        PreferencesUtil.savePrefs(this, "LATITUDE", place.position.get(0));
        PreferencesUtil.savePrefs(this, "LONGITUDE", place.position.get(1));
        WeatherUpdateJobManager.startJobNow(this);
        finish();
    }
}
