/*
 * Backs the phone-side settings screen for a watch face. It loads stored preferences into
 * switches, spinners, goal fields and colour buttons, and sends each user change to the watch
 * through Sender. onViewCreated sets spinner adapters and listeners first, then restores values,
 * then attaches the switch and goal-text listeners, so the first restore does not send switch or
 * goal values back. EventBus events received between onStart and onStop refresh single keys, the
 * location label, premium state and the weather time, and onResume re-reads what may have changed
 * while the screen was stopped. A city search dialog debounces typing through a Handler before
 * asking LocationUtil for matches, and a stored premium flag decides which controls are enabled.
 */
package watch.richface.androidwear.fury.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import at.markushi.ui.CircleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.florent37.materialviewpager.MaterialViewPagerAnimator;
import com.github.florent37.materialviewpager.MaterialViewPagerHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

import watch.richface.androidwear.fury.R;
import watch.richface.androidwear.fury.activity.GoogleFitActivity;
import watch.richface.androidwear.fury.activity.MainActivity;
import watch.richface.androidwear.fury.adapter.CityAdapter;
import watch.richface.androidwear.fury.adapter.OnLocationSelected;
import watch.richface.androidwear.fury.adapter.RichFaceAdapter;
import watch.richface.androidwear.fury.adapter.SpinnerEnumAdapter;
import watch.richface.androidwear.fury.component.ColorPickerComponent;
import watch.richface.androidwear.fury.component.ColorPickerDialog;
import watch.richface.androidwear.fury.event.OnPremiumSetEvent;
import watch.richface.androidwear.fury.event.OnSettingsChangeEvent;
import watch.richface.shared.event.OnWeatherChangeEvent;
import watch.richface.androidwear.fury.service.BatteryStatusService;
import watch.richface.androidwear.fury.util.PhoneConstants;
import watch.richface.androidwear.fury.util.SpinnerHelper;
import watch.richface.shared.http.RetrofitHttpUtil;
import watch.richface.shared.json.Watch;
import watch.richface.shared.location.LocationUtil;
import watch.richface.shared.location.PlaceResult;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConstantsDataUtil;
import watch.richface.shared.settings.constants.ColorConstants;
import watch.richface.shared.settings.constants.ComplicationConstants;
import watch.richface.shared.settings.constants.GoogleFitConstants;
import watch.richface.shared.settings.constants.WatchConstants;
import watch.richface.shared.settings.constants.WeatherConstants;
import watch.richface.shared.settings.enums.BgHoverTypes;
import watch.richface.shared.settings.enums.BgHueSatColors;
import watch.richface.shared.settings.enums.ComplicationType;
import watch.richface.shared.settings.enums.DistanceUnit;
import watch.richface.shared.settings.enums.GoogleFitUpdateTime;
import watch.richface.shared.settings.enums.ScreenTime;
import watch.richface.shared.settings.enums.WeatherLocation;
import watch.richface.shared.settings.enums.WeatherProviders;
import watch.richface.shared.settings.enums.WeatherUnit;
import watch.richface.shared.settings.enums.WeatherUpdateTime;
import watch.richface.shared.util.Sender;
import watch.richface.shared.weather.service.UpdateWeatherService;

/**
 * The fragment is its own listener for switches, spinners and the colour picker dialog, so each
 * kind of event goes through one switch-on-id method that turns the view id into a preference key.
 */
public class MainFragment extends Fragment implements CompoundButton.OnCheckedChangeListener,
        AdapterView.OnItemSelectedListener, ColorPickerDialog.OnSelectColorPickerListener {

    private static final String TAG = "MainFragment";
    /**
     * Copied into MaterialViewPagerAnimator.ENABLE_LOG in onViewCreated; that flag is static, so
     * it turns the library's logging on or off for the whole app, not only for this screen.
     */
    private static final boolean DEBUG_IN_APP = false;
    /**
     * Debounce window for the city search. The first keystroke schedules one lookup this many
     * milliseconds later, and keystrokes inside the window only update mQuery.
     */
    private static final int QUERY_DELAY_MILLIS = 500;

    @BindView(R.id.fullAmbient)
    Switch fullAmbient;

    @BindView(R.id.showHands)
    Switch showHands;

    @BindView(R.id.use24HourFormat)
    Switch digital24FormatClock;

    @BindView(R.id.vibrateOption)
    Switch hourVibrate;

    @BindView(R.id.usePresetColors)
    Switch colorOnTap;

    @BindView(R.id.useTapIndicator)
    Switch useTapIndicator;

    @BindView(R.id.leadingZero)
    Switch mLeadingZero;


    @BindView(R.id.smoothSeconds)
    Switch smoothSeconds;

    @BindView(R.id.goalSteps)
    EditText goalSteps;

    @BindView(R.id.goalWalking)
    EditText goalWalking;

    @BindView(R.id.goalRunning)
    EditText goalRunning;

    @BindView(R.id.goalBiking)
    EditText goalBiking;

    @BindView(R.id.goalDistance)
    EditText goalDistance;

    @BindView(R.id.goalCalories)
    EditText goalCalories;

    @BindView(R.id.textColor)
    CircleButton textColorBtn;

    @BindView(R.id.textColorAmbient)
    CircleButton textColorAmbientBtn;

    @BindView(R.id.btnRemoteInstall)
    Button btnRemoteInstall;

    /**
     * Each spinner is paired with a SpinnerHelper created in onViewCreated. Adapters, listeners
     * and selections all go through the helper, while lockUnlockViews enables or disables the
     * Spinner itself.
     */
    @BindView(R.id.weatherUnitSpinner)
    Spinner weatherUnitSpinner;
    SpinnerHelper weatherUnitSpinnerHelper;

    @BindView(R.id.weatherUpdateTimeSpinner)
    Spinner weatherUpdateTimeSpinner;
    SpinnerHelper weatherUpdateTimeSpinnerHelper;

    @BindView(R.id.smallPeekCard)
    Switch smallPeekCard;

    @BindView(R.id.displayTransparentPeek)
    Switch translucentCard;

    /**
     * Shows either the automatic-location label or the saved city name, and opens the location
     * dialog when clicked; it is disabled without premium.
     */
    @BindView(R.id.textViewLocation)
    TextView locationTextView;

    /**
     * Shows the short code of the chosen distance unit next to the distance goal; it is set both
     * when the spinner changes and when DISTANCE_UNIT is restored.
     */
    @BindView(R.id.goalDistanceValueLbl)
    TextView googleFitDistanceLblTextView;

    @BindView(R.id.btnGoogleFitSync)
    Button btnGoogleFitSync;

    @BindView(R.id.btnPremium1)
    Button btnPremium1;

    @BindView(R.id.btnPremium2)
    Button btnPremium2;

    @BindView(R.id.btnPremium3)
    Button btnPremium3;

    @BindView(R.id.btnPremium4)
    Button btnPremium4;

    @BindView(R.id.textViewGoogleFit)
    TextView googleFitTextView;

    @BindView(R.id.useAnimation)
    Switch useAnimation;

    @BindView(R.id.screenTimeSpinner)
    Spinner screenTimesSpinner;
    SpinnerHelper screenTimesSpinnerHelper;

    @BindView(R.id.weatherProviderSpinner)
    Spinner weatherProviderSpinner;
    SpinnerHelper weatherProviderSpinnerHelper;

    @BindView(R.id.googleFitUpdateTimeSpinner)
    Spinner fitUpdateTimeSpinner;
    SpinnerHelper fitUpdateTimeSpinnerHelper;

    @BindView(R.id.googleFitDistanceUnitSpinner)
    Spinner fitDistanceUnitSpinner;
    SpinnerHelper fitDistanceUnitSpinnerHelper;

    @BindView(R.id.backgroundInteractiveColorSpinner)
    Spinner backgroundInteractiveColorSpinner;
    SpinnerHelper backgroundInteractiveColorSpinnerHelper;

    @BindView(R.id.backgroundAmbientColorSpinner)
    Spinner backgroundAmbientColorSpinner;
    SpinnerHelper backgroundAmbientColorSpinnerHelper;

    @BindView(R.id.backgroundTypeSpinner)
    Spinner backgroundTypeSpinner;
    SpinnerHelper backgroundTypeSpinnerHelper;

    @BindView(R.id.complicationTopSpinner)
    Spinner complicationTopSpinner;
    SpinnerHelper complicationTopSpinnerHelper;

    @BindView(R.id.complicationRightSpinner)
    Spinner complicationRightSpinner;
    SpinnerHelper complicationRightSpinnerHelper;

    @BindView(R.id.complicationBottomSpinner)
    Spinner complicationBottomSpinner;
    SpinnerHelper complicationBottomSpinnerHelper;

    @BindView(R.id.complicationLeftSpinner)
    Spinner complicationLeftSpinner;
    SpinnerHelper complicationLeftSpinnerHelper;

    @BindView(R.id.enableNotification)
    Switch enableNotification;

    @BindView(R.id.lastUpdateWeatherTime)
    TextView lastUpdateWeatherTime;

    /**
     * Horizontal strip of watch faces, filled from the network by
     * getAndStoreWatchfacesForMarketing.
     */
    @BindView(R.id.recyclerView_marketing)
    RecyclerView recyclerViewMarketing;


    /**
     * Set only when the host context is a MainActivity; buyPremium and onClickMore call into it.
     */
    private MainActivity mainActivity;
    /**
     * Replaced each time the location dialog opens. The debounced lookup writes its results into
     * whichever adapter is current when the result arrives.
     */
    private CityAdapter cityAdapter;
    private RichFaceAdapter richFaceAdapter;
    /**
     * 24-hour pattern with zero-padded fields, built with the default locale when the fragment is
     * constructed; used only by setLastWeatherUpdateTime.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /**
     * Found by id instead of through ButterKnife, and registered with MaterialViewPagerHelper so
     * the pager header reacts to this tab's scrolling.
     */
    NestedScrollView observableScrollView;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment. Each
     * message runs one autocomplete query for whatever mQuery holds when the message is handled,
     * not when it was sent.
     */
    @SuppressLint("HandlerLeak")
    private Handler mRestartLoaderHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Worked timing: typing "a" at 0 ms schedules the lookup for 500 ms; "ab" at 200 ms
            // and "abc" at 400 ms find a message pending and only update mQuery, so a single query
            // for "abc" runs at 500 ms.
            LocationUtil.findLocationsAutocomplete(mQuery, new LocationUtil.FoundLocationListener() {
                @Override
                public void onSuccessResult(PlaceResult result) {
                    // The autocomplete result may arrive off the main thread, so the adapter
                    // update is posted back to the UI thread. No answer (null), or a screen that
                    // was left in the meantime, leaves the list as it is.
                    Activity activity = getActivity();
                    if (result == null || activity == null) return;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // result.results replaces the whole list shown in the dialog.
                            // cityAdapter is read when the runnable runs, so a dialog reopened in
                            // the meantime receives the result.
                            cityAdapter.setPlaceList(result.results);
                        }
                    });
                }
            });
        }
    };
    /**
     * Latest text from the search field, written on each keystroke and read by the handler when
     * the delayed lookup fires.
     */
    private String mQuery;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host leaves mainActivity null.
        if (context instanceof MainActivity) {
            mainActivity = (MainActivity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Start periodic phone battery status updates
        BatteryStatusService.startPeriodic(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container. ButterKnife then fills every @BindView
        // field and wires the @OnClick methods from this view, so those fields can be used only
        // after this returns.
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        observableScrollView = (NestedScrollView) view.findViewById(R.id.scrollView);

        MaterialViewPagerAnimator.ENABLE_LOG = DEBUG_IN_APP;
        // Lets the MaterialViewPager header in the host activity follow this tab's scroll
        // position.
        MaterialViewPagerHelper.registerScrollView(getActivity(), observableScrollView);

        // Horizontal and not reversed, so the marketing faces scroll sideways from the first item.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        recyclerViewMarketing.setLayoutManager(layoutManager);
        // Starts with an empty list; the network call below adds the faces later, on its callback.
        richFaceAdapter = new RichFaceAdapter(new ArrayList<Watch>(), true);
        recyclerViewMarketing.setAdapter(richFaceAdapter);

        getAndStoreWatchfacesForMarketing();


        WebView webView = (WebView) view.findViewById(R.id.push_web_view);
        // JavaScript is enabled and a default WebChromeClient is attached before the banner page
        // is loaded into the push card.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
        });
        webView.loadUrl("https://banner.example/pushbanner.php");

        final CardView cardView = (CardView) view.findViewById(R.id.push_card_view);
        // The card is shown only when SHOW_NEW_WATCHFACE is stored as true; with no stored value
        // the default false keeps it hidden.
        if (PreferencesUtil.getPrefs(getContext(), "SHOW_NEW_WATCHFACE", false)) {
            cardView.setVisibility(View.VISIBLE);
        } else {
            cardView.setVisibility(View.GONE);
        }
        ImageView imageViewClose = (ImageView) view.findViewById(R.id.image_close_push_card_view);
        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving false keeps the card hidden on later visits as well, not just for this
                // view.
                PreferencesUtil.savePrefs(getContext(), "SHOW_NEW_WATCHFACE", false);
                cardView.setVisibility(View.GONE);
            }
        });

        // Init helper objects for spinner
        weatherProviderSpinnerHelper = new SpinnerHelper(weatherProviderSpinner);
        // The helpers must exist before bindAndSetSpinnerData and setDataToViews run, because both
        // reach the spinners only through them.
        weatherUnitSpinnerHelper = new SpinnerHelper(weatherUnitSpinner);
        weatherUpdateTimeSpinnerHelper = new SpinnerHelper(weatherUpdateTimeSpinner);
        screenTimesSpinnerHelper = new SpinnerHelper(screenTimesSpinner);

        fitUpdateTimeSpinnerHelper = new SpinnerHelper(fitUpdateTimeSpinner);
        fitDistanceUnitSpinnerHelper = new SpinnerHelper(fitDistanceUnitSpinner);


        backgroundInteractiveColorSpinnerHelper = new SpinnerHelper(backgroundInteractiveColorSpinner);
        backgroundAmbientColorSpinnerHelper = new SpinnerHelper(backgroundAmbientColorSpinner);
        backgroundTypeSpinnerHelper = new SpinnerHelper(backgroundTypeSpinner);


        complicationTopSpinnerHelper = new SpinnerHelper(complicationTopSpinner);
        complicationRightSpinnerHelper = new SpinnerHelper(complicationRightSpinner);
        complicationBottomSpinnerHelper = new SpinnerHelper(complicationBottomSpinner);
        complicationLeftSpinnerHelper = new SpinnerHelper(complicationLeftSpinner);

        // Adapters are set before setDataToViews selects positions, since a selection needs items
        // to index into.
        bindAndSetSpinnerData();

        // Values are restored before bindCheckboxListeners and bindTextWatcher run, so the
        // setChecked and setText calls made here send nothing to the watch.
        setDataToViews();
        bindCheckboxListeners();
        bindTextWatcher();

        // Premium state comes from the BUY_PREMIUM preference with default false; without it,
        // lockUnlockViews(false) disables the gated controls and shows the buy buttons.
        if (PreferencesUtil.getPrefs(getActivity(), "BUY_PREMIUM", false)) {
            unlockPremiumComponents();
        } else {
            lockUnlockViews(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The subscription lasts from onStart to onStop. Events posted while the screen is stopped
        // are not delivered here, and onResume re-reads the weather time, location and Google Fit
        // state to make up for that.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onResume() {
        super.onResume();

        // Called on every resume, so values changed while another activity was in front are shown
        // again.
        setLastWeatherUpdateTime();
        updateLocationData();
        updateGoogleFitTextView();

    }

    /**
     * Maps the switch id to a preference key and sends the new state through
     * Sender.sendDataToPhone. Nothing in this method writes PreferencesUtil directly.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // A switch with no case here leaves key empty and the value is still sent under "".
        String key = "";


        // Runs for user taps and also for setChecked calls made after bindCheckboxListeners, such
        // as from onSettingsChanged or resetDataToViews, whenever the state actually changes.
        // Every switch bound in bindCheckboxListeners has a case here.
        switch (compoundButton.getId()) {
            case R.id.fullAmbient:
                key = "FULL_AMBIENT";
                break;

            case R.id.leadingZero:
                key = "LEADING_ZERO";
                break;
            case R.id.showHands:
                key = "KEY_SHOW_HANDS";
                break;

            case R.id.displayTransparentPeek:
                key = "TRANSLUCENT_CARD";
                break;
            case R.id.usePresetColors:
                key = "COLOR_ON_TAP";
                break;
            case R.id.vibrateOption:
                key = "VIBRATE_HOUR";
                break;

            case R.id.smoothSeconds:
                key = "SECONDS_SMOOTH";
                break;
            case R.id.enableNotification:
                key = "ENABLE_NOTIFICATION";
                break;

            case R.id.useTapIndicator:
                key = "SHOW_TAP_INDICATOR";
                break;

            case R.id.smallPeekCard:
                key = "SMALL_CARDS";
                break;

            case R.id.use24HourFormat:
                key = "24_DIGITAL_CLOCK";
                break;

            case R.id.useAnimation:
                key = "USE_ANIMATION";
                break;
        }


        Sender.sendDataToPhone(getContext(), key, isChecked);
    }

    /**
     * Turns the position into an enum constant by indexing the same values() array the adapter was
     * built from, so position 0 is the first constant. The adapter and this lookup must keep the
     * same order.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Built on every call, including for spinners that are not complications. Complication
        // positions index this 13-entry array, not ComplicationType.values().
        ComplicationType[] leftRightBottomComplicationTypes = getLeftRightBottomComplicationTypes();
        switch (parent.getId()) {
            case R.id.screenTimeSpinner:
                ScreenTime screenTime = ScreenTime.values()[position];
                Sender.sendData(getContext(), "SCREEN_TIME", screenTime.name());
                break;

            case R.id.weatherProviderSpinner:
                WeatherProviders weatherProviders = WeatherProviders.values()[position];
                Sender.sendData(getContext(), "WEATHER_PROVIDER", weatherProviders.name());
                break;

            case R.id.weatherUnitSpinner:
                WeatherUnit weatherUnit = WeatherUnit.values()[position];
                Sender.sendData(getContext(), "WEATHER_UNIT", weatherUnit.name());
                break;

            case R.id.weatherUpdateTimeSpinner:
                WeatherUpdateTime weatherUpdateTime = WeatherUpdateTime.values()[position];
                Sender.sendData(getContext(), "WEATHER_UPDATE_TIME", weatherUpdateTime.name());
                break;

            case R.id.googleFitUpdateTimeSpinner:
                GoogleFitUpdateTime googleFitUpdateTime = GoogleFitUpdateTime.values()[position];
                Sender.sendData(getContext(), "GOOGLE_UPDATE_TIME", googleFitUpdateTime.name());
                break;

            case R.id.googleFitDistanceUnitSpinner:
                DistanceUnit distanceUnit = DistanceUnit.values()[position];
                // Keeps the goal label in step with the selected unit before the unit name is
                // sent.
                googleFitDistanceLblTextView.setText(distanceUnit.getShortCode());
                Sender.sendData(getContext(), "DISTANCE_UNIT", distanceUnit.name());
                break;

            case R.id.backgroundInteractiveColorSpinner:
                BgHueSatColors interactiveColors = BgHueSatColors.values()[position];
                // Both background colour spinners send the constant's ordinal as an int, while the
                // other spinners send its name().
                Sender.sendData(getContext(), "BG_INTERACTIVE_COLOR", interactiveColors.ordinal());
                break;

            case R.id.backgroundAmbientColorSpinner:
                BgHueSatColors backgroundAmbientColor = BgHueSatColors.values()[position];
                Sender.sendData(getContext(), "BG_AMBIENT_COLOR", backgroundAmbientColor.ordinal());
                break;

            case R.id.backgroundTypeSpinner:
                BgHoverTypes bgHoverTypes = BgHoverTypes.values()[position];
                Sender.sendData(getContext(), "BG_HOVER_NUMBER", bgHoverTypes.name());
                break;

            case R.id.complicationTopSpinner:
                ComplicationType typeTop = leftRightBottomComplicationTypes[position];
                // The four complication slots use keys "0" top, "1" right, "2" bottom and "3"
                // left, matching setSpinnerDefaultValue and setDataFromPreferenceToView. For
                // example, position 11 resolves to HEART_RATE and sends "HEART_RATE" under "0".
                Sender.sendData(getContext(), "0", typeTop.name());
                break;

            case R.id.complicationBottomSpinner:
                ComplicationType typeBottom = leftRightBottomComplicationTypes[position];
                Sender.sendData(getContext(), "2", typeBottom.name());
                break;

            case R.id.complicationLeftSpinner:
                ComplicationType typeLeft = leftRightBottomComplicationTypes[position];
                Sender.sendData(getContext(), "3", typeLeft.name());
                break;

            case R.id.complicationRightSpinner:
                ComplicationType typeRight = leftRightBottomComplicationTypes[position];
                Sender.sendData(getContext(), "1", typeRight.name());
                break;
        }
    }

    /**
     * Nothing is sent when the selection clears, so the watch keeps the last value it received.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Walks every key of each constants class's default map and passes it to
     * setDataFromPreferenceToView. Keys with no case there have no effect, so only views with a
     * matching case change.
     */
    private void setDataToViews() {
        //Create maps of this classes
        Map<String, ?> colorDefaults = ColorConstants.getInstance().getDefaultValueMap();
        Map<String, ?> complicationDefaults = ComplicationConstants.getInstance().getDefaultValueMap();
        Map<String, ?> mainDefaults = WatchConstants.getInstance().getDefaultValueMap();
        Map<String, ?> weatherDefaults = WeatherConstants.getInstance().getDefaultValueMap();
        Map<String, ?> googleFitDefaults = GoogleFitConstants.getInstance().getDefaultValueMap();
        Map<String, ?> complicationDefaultsMap = ComplicationConstants.getInstance().getDefaultValueMap();


        //Populate and set data depends presented keys in maps
        for (String key : colorDefaults.keySet()) {
            setDataFromPreferenceToView(key);
        }

        for (String key : complicationDefaults.keySet()) {
            setDataFromPreferenceToView(key);
        }

        for (String key : mainDefaults.keySet()) {
            setDataFromPreferenceToView(key);
        }

        for (String key : weatherDefaults.keySet()) {
            setDataFromPreferenceToView(key);
        }

        for (String key : googleFitDefaults.keySet()) {
            setDataFromPreferenceToView(key);
        }

        for (String key : complicationDefaultsMap.keySet()) {
            setDataFromPreferenceToView(key);
        }
    }

    /**
     * Each of the 13 helpers gets its adapter before this fragment is set as the selection
     * listener for all of them.
     */
    private void bindAndSetSpinnerData() {
        //Set data to spinner
        setArrayAdapterToSpinner(weatherProviderSpinnerHelper);
        setArrayAdapterToSpinner(weatherUnitSpinnerHelper);
        setArrayAdapterToSpinner(weatherUpdateTimeSpinnerHelper);
        setArrayAdapterToSpinner(screenTimesSpinnerHelper);

        setArrayAdapterToSpinner(fitUpdateTimeSpinnerHelper);
        setArrayAdapterToSpinner(fitDistanceUnitSpinnerHelper);

        setArrayAdapterToSpinner(backgroundInteractiveColorSpinnerHelper);
        setArrayAdapterToSpinner(backgroundAmbientColorSpinnerHelper);
        setArrayAdapterToSpinner(backgroundTypeSpinnerHelper);

        setArrayAdapterToSpinner(complicationTopSpinnerHelper);
        setArrayAdapterToSpinner(complicationRightSpinnerHelper);
        setArrayAdapterToSpinner(complicationBottomSpinnerHelper);
        setArrayAdapterToSpinner(complicationLeftSpinnerHelper);


        // Bind listeners to spinners
        setSpinnerListeners(this);
    }

    /**
     * All six goal fields share one watcher, which tells them apart by comparing Editable
     * instances.
     */
    private void bindTextWatcher() {
        goalSteps.addTextChangedListener(textWatcher);
        goalWalking.addTextChangedListener(textWatcher);
        goalRunning.addTextChangedListener(textWatcher);
        goalBiking.addTextChangedListener(textWatcher);
        goalDistance.addTextChangedListener(textWatcher);
        goalCalories.addTextChangedListener(textWatcher);
    }

    /**
     * Registers this fragment for all twelve switches. It is called after setDataToViews so that
     * the initial restore does not send values.
     */
    private void bindCheckboxListeners() {
        digital24FormatClock.setOnCheckedChangeListener(this);
        fullAmbient.setOnCheckedChangeListener(this);
        colorOnTap.setOnCheckedChangeListener(this);
        mLeadingZero.setOnCheckedChangeListener(this);
        smoothSeconds.setOnCheckedChangeListener(this);
        showHands.setOnCheckedChangeListener(this);
        useTapIndicator.setOnCheckedChangeListener(this);
        smallPeekCard.setOnCheckedChangeListener(this);
        translucentCard.setOnCheckedChangeListener(this);
        enableNotification.setOnCheckedChangeListener(this);
        hourVibrate.setOnCheckedChangeListener(this);
        useAnimation.setOnCheckedChangeListener(this);

    }

    /**
     * Takes the listener as a parameter so the same list of 13 helpers is wired in one place.
     */
    private void setSpinnerListeners(AdapterView.OnItemSelectedListener listener) {
        weatherProviderSpinnerHelper.setOnItemSelectedListener(listener);
        weatherUnitSpinnerHelper.setOnItemSelectedListener(listener);
        weatherUpdateTimeSpinnerHelper.setOnItemSelectedListener(listener);
        screenTimesSpinnerHelper.setOnItemSelectedListener(listener);
        fitUpdateTimeSpinnerHelper.setOnItemSelectedListener(listener);
        fitDistanceUnitSpinnerHelper.setOnItemSelectedListener(listener);

        backgroundInteractiveColorSpinnerHelper.setOnItemSelectedListener(listener);
        backgroundAmbientColorSpinnerHelper.setOnItemSelectedListener(listener);

        backgroundTypeSpinnerHelper.setOnItemSelectedListener(listener);

        complicationTopSpinnerHelper.setOnItemSelectedListener(listener);
        complicationRightSpinnerHelper.setOnItemSelectedListener(listener);
        complicationBottomSpinnerHelper.setOnItemSelectedListener(listener);
        complicationLeftSpinnerHelper.setOnItemSelectedListener(listener);
    }


    /**
     * Reads the stored value for the helper's spinner and selects its position. Plain enums use
     * ordinal() directly because their adapters list values() in order, while complications search
     * the reduced array. An unknown spinner id returns without changing the selection.
     */
    private void setSpinnerDefaultValue(SpinnerHelper spinnerHelper) {
        int index = 0;
        BgHueSatColors colorHues;
        switch (spinnerHelper.getSpinner().getId()) {

            case R.id.screenTimeSpinner:
                WatchConstants watchConstants = WatchConstants.getInstance();
                index = watchConstants.getScreenTime(getContext()).ordinal();
                break;

            case R.id.weatherProviderSpinner:
                WeatherConstants weatherConstants = WeatherConstants.getInstance();
                index = weatherConstants.getProvider(getContext()).ordinal();
                break;

            case R.id.weatherUnitSpinner:
                WeatherConstants weatherConstantsForUnit = WeatherConstants.getInstance();
                index = weatherConstantsForUnit.getUnit(getContext()).ordinal();
                break;

            case R.id.weatherUpdateTimeSpinner:
                WeatherConstants weatherConstantsForUpdateTime = WeatherConstants.getInstance();
                index = weatherConstantsForUpdateTime.getUpdateTime(getContext()).ordinal();
                break;

            case R.id.googleFitUpdateTimeSpinner:
                index = GoogleFitConstants.getGoogleUpdateTime(getContext()).ordinal();
                break;

            case R.id.googleFitDistanceUnitSpinner:
                index = GoogleFitConstants.getDistanceUnit(getContext()).ordinal();
                break;

            case R.id.backgroundInteractiveColorSpinner:
                colorHues = ColorConstants.getInstance().getColorBgHueSatByKey(getContext(), "BG_INTERACTIVE_COLOR");
                index = colorHues.ordinal();
                break;

            case R.id.backgroundAmbientColorSpinner:
                colorHues = ColorConstants.getInstance().getColorBgHueSatByKey(getContext(), "BG_AMBIENT_COLOR");
                index = colorHues.ordinal();
                break;

            case R.id.backgroundTypeSpinner:
                index = WatchConstants.getInstance().getHoverType(getContext(), "BG_HOVER_NUMBER").ordinal();
                break;

            case R.id.complicationTopSpinner:
                ComplicationConstants complicationConstants = ComplicationConstants.getInstance();
                ComplicationType complicationTypeTop = complicationConstants.getComplicationType(getContext(), "0");
                // The stored complication type is stored by name and converted to its index in the
                // 13-entry array, e.g. FIT_STEPS gives 4.
                index = getOrdinalByComplicationType(complicationTypeTop, getLeftRightBottomComplicationTypes());
                break;

            case R.id.complicationBottomSpinner:
                ComplicationConstants complicationBottomConstants = ComplicationConstants.getInstance();
                ComplicationType complicationTypeBottom = complicationBottomConstants.getComplicationType(getContext(), "2");
                index = getOrdinalByComplicationType(complicationTypeBottom, getLeftRightBottomComplicationTypes());
                break;

            case R.id.complicationLeftSpinner:
                ComplicationConstants complicationLeftConstants = ComplicationConstants.getInstance();
                ComplicationType complicationTypeLeft = complicationLeftConstants.getComplicationType(getContext(), "3");
                index = getOrdinalByComplicationType(complicationTypeLeft, getLeftRightBottomComplicationTypes());
                break;

            case R.id.complicationRightSpinner:
                ComplicationConstants complicationRightConstants = ComplicationConstants.getInstance();
                ComplicationType complicationTypeRight = complicationRightConstants.getComplicationType(getContext(), "1");
                index = getOrdinalByComplicationType(complicationTypeRight, getLeftRightBottomComplicationTypes());
                break;

            default:
                return;
        }

        spinnerHelper.setSelection(index, false);
    }


    /**
     * Builds an enum-backed adapter for the helper's spinner; an id with no case leaves the
     * spinner without an adapter.
     */
    private void setArrayAdapterToSpinner(SpinnerHelper helper) {
        ArrayAdapter adapter = null;

        switch (helper.getSpinner().getId()) {

            case R.id.screenTimeSpinner:
                adapter = getSpinnerAdapter(ScreenTime.values());
                helper.setAdapter(adapter);
                break;

            case R.id.weatherProviderSpinner:
                adapter = getSpinnerAdapter(WeatherProviders.values());
                helper.setAdapter(adapter);
                break;

            case R.id.weatherUnitSpinner:
                adapter = getSpinnerAdapter(WeatherUnit.values());
                helper.setAdapter(adapter);
                break;

            case R.id.weatherUpdateTimeSpinner:
                adapter = getSpinnerAdapter(WeatherUpdateTime.values());
                helper.setAdapter(adapter);
                break;

            case R.id.googleFitUpdateTimeSpinner:
                adapter = getSpinnerAdapter(GoogleFitUpdateTime.values());
                helper.setAdapter(adapter);
                break;

            case R.id.googleFitDistanceUnitSpinner:
                adapter = getSpinnerAdapter(DistanceUnit.values());
                helper.setAdapter(adapter);
                break;

            case R.id.backgroundInteractiveColorSpinner:
                // Both background colour spinners list the same BgHueSatColors values, so a
                // position means the same colour in either.
                adapter = getSpinnerAdapter(BgHueSatColors.values());
                helper.setAdapter(adapter);
                break;

            case R.id.backgroundAmbientColorSpinner:
                adapter = getSpinnerAdapter(BgHueSatColors.values());
                helper.setAdapter(adapter);
                break;

            case R.id.backgroundTypeSpinner:
                adapter = getSpinnerAdapter(BgHoverTypes.values());
                helper.setAdapter(adapter);
                break;

            case R.id.complicationTopSpinner:
                adapter = getSpinnerAdapter(getLeftRightBottomComplicationTypes());
                helper.setAdapter(adapter);
                break;

            case R.id.complicationBottomSpinner:
                adapter = getSpinnerAdapter(getLeftRightBottomComplicationTypes());
                helper.setAdapter(adapter);
                break;

            case R.id.complicationLeftSpinner:
                adapter = getSpinnerAdapter(getLeftRightBottomComplicationTypes());
                helper.setAdapter(adapter);
                break;

            case R.id.complicationRightSpinner:
                adapter = getSpinnerAdapter(getLeftRightBottomComplicationTypes());
                helper.setAdapter(adapter);
                break;
        }
    }

    /**
     * Complication choices offered in each of the four slots, in display order: position i in a
     * complication spinner means element i here, e.g. 0 WEATHER, 11 HEART_RATE, 12 BUILT_IN_STEPS.
     * A new array is returned on each call.
     */
    @NonNull
    private ComplicationType[] getLeftRightBottomComplicationTypes() {
        return new ComplicationType[]{
                ComplicationType.WEATHER,
                ComplicationType.WATCH_BATTERY,
                ComplicationType.PHONE_BATTERY,
                ComplicationType.WATCH_PHONE_BATTERY,
                ComplicationType.FIT_STEPS,
                ComplicationType.FIT_DISTANCE ,
                ComplicationType.FIT_WALKING,
                ComplicationType.FIT_RUNNING,
                ComplicationType.FIT_BIKING,
                ComplicationType.FIT_CALORIES,
                ComplicationType.FIT_STATS,
                ComplicationType.HEART_RATE,
                ComplicationType.BUILT_IN_STEPS };
    }

    /**
     * Linear search by name that returns the index inside types, e.g. WATCH_PHONE_BATTERY gives 3.
     * A type that is not in the array falls back to its ordinal in the full enum.
     */
    private int getOrdinalByComplicationType(ComplicationType complicationType, ComplicationType[] types) {
        for (int i = 0; i < types.length; i++) {
            ComplicationType complicationType1 = types[i];
            if (complicationType.name().equals(complicationType1.name())) {
                return i;
            }
        }
        return complicationType.ordinal();
    }

    private ArrayAdapter getSpinnerAdapter(Enum[] enums) {
        // Uses the platform's simple_spinner_item layout for each row; SpinnerEnumAdapter receives
        // the constants in the order given.
        return new SpinnerEnumAdapter(getContext(), android.R.layout.simple_spinner_item, enums);
    }

    /**
     * Single dispatch from a preference key to its view. Switches take the stored boolean with the
     * constants default as fallback, goals show GoogleFitConstants.getGoals as text, spinners
     * delegate to setSpinnerDefaultValue, and colour buttons show the stored int colour. Keys
     * without a case fall through untouched, so setDataToViews and onSettingsChanged can pass any
     * key.
     */
    private void setDataFromPreferenceToView(String key) {
        switch (key) {

            case "FULL_AMBIENT":
                // getDefaultValue is cast to Boolean and unboxed, so the default stored for each
                // switch key must be a Boolean.
                boolean customAmbientColorValue = (Boolean) WatchConstants.getInstance().getDefaultValue(key);
                fullAmbient.setChecked(PreferencesUtil.getPrefs(getContext(), key, customAmbientColorValue));
                break;

            case "LEADING_ZERO":
                boolean leadingZero = (Boolean) WatchConstants.getInstance().getDefaultValue(key);
                mLeadingZero.setChecked(PreferencesUtil.getPrefs(getContext(), key, leadingZero));
                break;
            case "SECONDS_SMOOTH":
                boolean smoothSeconds = (Boolean) WatchConstants.getInstance().getDefaultValue(key);
                this.smoothSeconds.setChecked(PreferencesUtil.getPrefs(getContext(), key, smoothSeconds));
                break;
            case "KEY_SHOW_HANDS":
                boolean showHands = (Boolean) WatchConstants.getInstance().getDefaultValue(key);
                this.showHands.setChecked(PreferencesUtil.getPrefs(getContext(), key, showHands));
                break;
            case "24_DIGITAL_CLOCK":
                boolean digital24Clock = (Boolean) WatchConstants.getInstance().getDefaultValue(key);
                digital24FormatClock.setChecked(PreferencesUtil.getPrefs(getContext(), key, digital24Clock));
                break;


            case "COLOR_ON_TAP":
                boolean colorOnTap = (Boolean) WatchConstants.getInstance().getDefaultValue(key);
                this.colorOnTap.setChecked(PreferencesUtil.getPrefs(getContext(), key, colorOnTap));
                break;

            case "SHOW_TAP_INDICATOR":
                boolean showTapIndicator = (Boolean) WatchConstants.getInstance().getDefaultValue(key);
                useTapIndicator.setChecked(PreferencesUtil.getPrefs(getContext(), key, showTapIndicator));
                break;

            case "KEY_GOALS_STEPS":
                // After bindTextWatcher has run, this setText also triggers afterTextChanged,
                // which sends the same goal back to the watch.
                goalSteps.setText(String.valueOf(GoogleFitConstants.getGoals(getActivity(), key)));
                break;

            case "KEY_GOALS_WALKING":
                goalWalking.setText(String.valueOf(GoogleFitConstants.getGoals(getActivity(), key)));
                break;

            case "KEY_GOALS_RUNNING":
                goalRunning.setText(String.valueOf(GoogleFitConstants.getGoals(getActivity(), key)));
                break;

            case "KEY_GOALS_BIKING":
                goalBiking.setText(String.valueOf(GoogleFitConstants.getGoals(getActivity(), key)));
                break;

            case "KEY_GOALS_DISTANCE":
                goalDistance.setText(String.valueOf(GoogleFitConstants.getGoals(getActivity(), key)));
                break;

            case "KEY_GOALS_CALORIES":
                goalCalories.setText(String.valueOf(GoogleFitConstants.getGoals(getActivity(), key)));
                break;

            case "TRANSLUCENT_CARD":
                boolean defaultTranslucentValue = (Boolean) WatchConstants.getInstance().getDefaultValue(key);
                translucentCard.setChecked(PreferencesUtil.getPrefs(getContext(), key, defaultTranslucentValue));
                break;

            case "SMALL_CARDS":
                boolean defaultSmallCardValue = (Boolean) WatchConstants.getInstance().getDefaultValue(key);
                smallPeekCard.setChecked(PreferencesUtil.getPrefs(getContext(), key, defaultSmallCardValue));
                break;

            case "WEATHER_UNIT":
                setSpinnerDefaultValue(weatherUnitSpinnerHelper);
                break;

            case "WEATHER_PROVIDER":
                setSpinnerDefaultValue(weatherProviderSpinnerHelper);
                break;

            case "WEATHER_UPDATE_TIME":
                setSpinnerDefaultValue(weatherUpdateTimeSpinnerHelper);
                break;

            case "SCREEN_TIME":
                setSpinnerDefaultValue(screenTimesSpinnerHelper);
                break;

            case "GOOGLE_UPDATE_TIME":
                setSpinnerDefaultValue(fitUpdateTimeSpinnerHelper);
                break;

            case "DISTANCE_UNIT":
                // The label is set from the stored unit directly, and the spinner selection
                // follows.
                DistanceUnit distanceUnit = GoogleFitConstants.getDistanceUnit(getContext());
                googleFitDistanceLblTextView.setText(distanceUnit.getShortCode());
                setSpinnerDefaultValue(fitDistanceUnitSpinnerHelper);
                break;

            case "BG_AMBIENT_COLOR":
                setSpinnerDefaultValue(backgroundAmbientColorSpinnerHelper);
                break;

            case "BG_HOVER_NUMBER":
                setSpinnerDefaultValue(backgroundTypeSpinnerHelper);
                break;

            case "BG_INTERACTIVE_COLOR":
                setSpinnerDefaultValue(backgroundInteractiveColorSpinnerHelper);
                break;

            case "TEXT_AMBIENT_COLOR":
                // Colours are stored as ints; the constants default is used when nothing is saved.
                int defaultValueAmbientColor = (Integer) ColorConstants.getInstance().getDefaultValue(key);
                int textColorAmbient = PreferencesUtil.getPrefs(getContext(), key, defaultValueAmbientColor);
                textColorAmbientBtn.setColor(textColorAmbient);
                break;

            case "TEXT_INTERACTIVE_COLOR":
                int defaultValueInteractiveColor = (Integer) ColorConstants.getInstance().getDefaultValue(key);
                int textColor = PreferencesUtil.getPrefs(getContext(), key, defaultValueInteractiveColor);
                textColorBtn.setColor(textColor);
                break;

            // Complication slot keys are numbers in string form; "0" is the top slot.
            case "0":
                setSpinnerDefaultValue(complicationTopSpinnerHelper);
                break;

            case "2":
                setSpinnerDefaultValue(complicationBottomSpinnerHelper);
                break;

            case "3":
                setSpinnerDefaultValue(complicationLeftSpinnerHelper);
                break;
            case "1":
                setSpinnerDefaultValue(complicationRightSpinnerHelper);
                break;
            case "USE_ANIMATION":
                boolean useAnimation = (Boolean) WatchConstants.getInstance().getDefaultValue(key);
                this.useAnimation.setChecked(PreferencesUtil.getPrefs(getContext(), key, useAnimation));
                break;
            case "VIBRATE_HOUR":
                boolean defaultStateIfLoss = (Boolean) WatchConstants.getInstance().getDefaultValue(key);
                hourVibrate.setChecked(PreferencesUtil.getPrefs(getContext(), key, defaultStateIfLoss));
                break;

            case "ENABLE_NOTIFICATION":
                // Unlike the other switches, this default comes from PhoneConstants rather than
                // WatchConstants.
                boolean enable_notification = (Boolean) PhoneConstants.getInstance().getDefaultValue(key);
                enableNotification.setChecked(PreferencesUtil.getPrefs(getContext(), key, enable_notification));
                break;
        }
    }

    /**
     * Callback from the ColorPickerDialog opened by onColorChange. It stores the colour locally,
     * repaints the matching button, and sends the colour to the watch under the same key.
     */
    @Override
    public void onSelectColorPicker(int selectedColor, ColorPickerComponent component) {
        String colorAmbientKey = "TEXT_AMBIENT_COLOR";
        // Stays empty for a component with no case below, and the send after the switch still
        // happens.
        String key = "";
        switch (component) {
            case TEXT_INTERACTIVE:
                PreferencesUtil.savePrefs(getActivity(), "TEXT_INTERACTIVE_COLOR", selectedColor);
                textColorBtn.setColor(selectedColor);
                key = "TEXT_INTERACTIVE_COLOR";
                break;
            case TEXT_AMBIENT:
                PreferencesUtil.savePrefs(getActivity(), "TEXT_AMBIENT_COLOR", selectedColor);
                textColorAmbientBtn.setColor(selectedColor);
                key = colorAmbientKey;
                break;
        }
        Sender.sendData(getContext(), key, selectedColor);
    }

    @OnClick(R.id.btnRemoteInstall)
    public void sendRemoteInstallRequest() {
        // The toast is shown right after the request is handed to Sender, whatever the outcome on
        // the watch.
        Sender.sendRequestToOpenWearStore(getActivity());
        Toast.makeText(getContext(), "Sent a request to install app on the Wear Store. Please, check a wearable", Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.btnResetDefaultOptions)
    public void showResetDataDialog() {
        // Confirmation dialog: OK runs resetDataToViews, and No only dismisses the dialog.
        new MaterialDialog.Builder(getActivity())
                .title(getResources().getString(R.string.reset_to_default_options_label))
                .content(R.string.reset_to_default_options)
                .positiveText(R.string.ok)
                .negativeText(R.string.no)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        resetDataToViews();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @OnClick(R.id.btnWeatherUpdate)
    public void updateWeatherNow() {
        Log.d(TAG, "updateWeatherNow: ");
        // Starts a one-off weather refresh. The time label is updated later through
        // onWeatherChanged or onSettingsChanged, not here.
        UpdateWeatherService.startOneTime(true);
    }

    @OnClick(R.id.textViewGoogleFit)
    public void showGoogleFit() {
        startActivity(new Intent(getContext(), GoogleFitActivity.class));
    }

    /**
     * All four buy buttons share one handler, which relies on mainActivity having been set in
     * onAttach.
     */
    @OnClick({R.id.btnPremium1, R.id.btnPremium2, R.id.btnPremium3, R.id.btnPremium4})
    public void buyPremium() {
        mainActivity.startPurchase();
    }

    @OnClick(R.id.btnMoreWatches)
    public void onClickMore() {
        mainActivity.showMarketingTab();
    }

    /**
     * Restores defaults in the phone preferences first so setDataToViews reads them, then pushes
     * the whole set to the watch. Switches whose state changes during the refresh also fire
     * onCheckedChanged and send individually.
     */
    public void resetDataToViews() {
        ConstantsDataUtil.restoreDataOnPhone(getContext());
        setDataToViews();
        ConstantsDataUtil.sendAllPreferencesDataToWatch(getContext());
    }

    /**
     * Enables the premium controls and tells the watch. It runs on every view creation while
     * premium is stored and on each OnPremiumSetEvent, so BUY_PREMIUM true may be sent more than
     * once.
     */
    private void unlockPremiumComponents() {
        lockUnlockViews(true);
        Sender.sendData(getActivity(), "BUY_PREMIUM", true);
    }

    /**
     * true hides the buy buttons with INVISIBLE, which keeps their space in the layout, and
     * enables the gated controls; false does the reverse. Controls not listed, such as the weather
     * unit and screen time spinners, the colour buttons and several switches, stay enabled either
     * way.
     */
    private void lockUnlockViews(boolean isPremium) {
        btnPremium1.setVisibility(isPremium ? View.INVISIBLE : View.VISIBLE);
        btnPremium2.setVisibility(isPremium ? View.INVISIBLE : View.VISIBLE);
        btnPremium3.setVisibility(isPremium ? View.INVISIBLE : View.VISIBLE);
        btnPremium4.setVisibility(isPremium ? View.INVISIBLE : View.VISIBLE);

        fullAmbient.setEnabled(isPremium);

        colorOnTap.setEnabled(isPremium);
        useTapIndicator.setEnabled(isPremium);
        showHands.setEnabled(isPremium);
        enableNotification.setEnabled(isPremium);
        hourVibrate.setEnabled(isPremium);

        complicationTopSpinner.setEnabled(isPremium);
        complicationRightSpinner.setEnabled(isPremium);
        complicationBottomSpinner.setEnabled(isPremium);
        complicationLeftSpinner.setEnabled(isPremium);

        weatherUpdateTimeSpinner.setEnabled(isPremium);
        weatherProviderSpinner.setEnabled(isPremium);
        locationTextView.setEnabled(isPremium);

        btnGoogleFitSync.setEnabled(isPremium);
        fitUpdateTimeSpinner.setEnabled(isPremium);
        fitDistanceUnitSpinner.setEnabled(isPremium);
        googleFitTextView.setEnabled(isPremium);

        goalSteps.setEnabled(isPremium);
        goalWalking.setEnabled(isPremium);
        goalRunning.setEnabled(isPremium);
        goalBiking.setEnabled(isPremium);
        goalDistance.setEnabled(isPremium);
        goalCalories.setEnabled(isPremium);
    }

    /**
     * Shows the automatic label when the location type is AUTOMATIC; otherwise it shows the saved
     * city.
     */
    private void updateLocationData() {
        WeatherLocation location = WeatherConstants.getLocationType(getContext());
        Log.d(TAG, "updateLocationData() called with location: " + location);
        if (WeatherLocation.AUTOMATIC.equals(location)) {
            locationTextView.setText(R.string.automatic);
        } else {
            // The fallback text is shown when no city has been saved yet.
            String locationText = PreferencesUtil.getPrefs(getActivity(), "SELECTED_CITY", "No selected city");
            locationTextView.setText(locationText);
        }
    }

    /**
     * Posted after a city is chosen, so the label reflects the new choice without waiting for
     * onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationSelected(OnLocationSelected event) {
        updateLocationData();
    }

    /**
     * -1 is the default that means no time is stored, and the label then keeps its layout text.
     * Any value from 0 up is shown as local time in simpleDateFormat's pattern.
     */
    private void setLastWeatherUpdateTime() {
        long unsyncedWeatherTime = PreferencesUtil.getPrefs(getActivity(), "LAST_WEATHER_UPDATE_TIME", -1L);
        if (unsyncedWeatherTime > -1) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(unsyncedWeatherTime);
            String format = simpleDateFormat.format(calendar.getTime());
            lastUpdateWeatherTime.setText(format);
        }
    }

    private void updateGoogleFitTextView() {
        // Shows the connected text only when the phone stored that the user is logged in to Google
        // Fit; the default is not connected.
        boolean trackerEnabled = PreferencesUtil.getPrefs(getContext(), "KEY_GOOGLE_FIT_LOGGED_IN_ON_PHONE", false);
        googleFitTextView.setText(getString(trackerEnabled ? R.string.fit_connected : R.string.fit_not_connected));
    }

    /**
     * Opens a picker seeded with the current stored colour for the clicked button, with this
     * fragment as listener, so the choice returns through onSelectColorPicker with the matching
     * component.
     */
    public void onColorChange(View view) {
        int defaultColor;
        String key = "";
        switch (view.getId()) {
            case R.id.textColor:
                key = "TEXT_INTERACTIVE_COLOR";
                defaultColor = ColorConstants.getInstance().getColorByKey(getContext(), key);
                new ColorPickerDialog(getActivity(), defaultColor, R.string.background_color_picker, ColorPickerComponent.TEXT_INTERACTIVE, this).show();
                break;

            case R.id.textColorAmbient:
                key = "TEXT_AMBIENT_COLOR";
                defaultColor = ColorConstants.getInstance().getColorByKey(getContext(), key);
                new ColorPickerDialog(getActivity(), defaultColor, R.string.background_color_picker, ColorPickerComponent.TEXT_AMBIENT, this).show();
                break;
        }
    }

    @OnClick(R.id.textViewLocation)
    public void showFindLocationDialog() {
        // The dialog's custom view holds the location radio buttons, the search field and the
        // result list; the views are looked up from it below.
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .title(getContext().getString(R.string.find_location))
                .customView(R.layout.dialog_weather_location_chooser, false)
                .show();

        // Forces the soft keyboard open so the user can start typing a city straight away.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);

        final View customView = dialog.getCustomView();
        final EditText findLocationEdit = (EditText) customView.findViewById(R.id.location_query);
        RadioGroup locationTypeGroup = (RadioGroup) customView.findViewById(R.id.locationTypeRadioGroup);
        RadioButton automaticRadioButton = (RadioButton) customView.findViewById(R.id.automaticRadioBtn);
        RadioButton selectedLocationRadioButton = (RadioButton) customView.findViewById(R.id.selectedLocationRadioBtn);
        ListView citiesResult = (ListView) customView.findViewById(android.R.id.list);

        // The initial radio state comes from WEATHER_LOCATION, with the WeatherConstants default
        // when unset. check() runs before the listeners below are attached, so it neither saves
        // anything nor dismisses the dialog.
        if (WeatherLocation.AUTOMATIC.toString().equals(PreferencesUtil.getPrefs(getActivity(), "WEATHER_LOCATION", (String) WeatherConstants.getInstance().getDefaultValue("WEATHER_LOCATION")))) {
            locationTypeGroup.check(R.id.automaticRadioBtn);
            findLocationEdit.setVisibility(View.INVISIBLE);
            citiesResult.setVisibility(View.INVISIBLE);
        } else {
            locationTypeGroup.check(R.id.selectedLocationRadioBtn);
            findLocationEdit.setVisibility(View.VISIBLE);
            citiesResult.setVisibility(View.VISIBLE);
        }

        // Choosing automatic saves it, hides the keyboard, refreshes the label, and closes the
        // dialog.
        automaticRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    PreferencesUtil.savePrefs(getContext(), "WEATHER_LOCATION", WeatherLocation.AUTOMATIC.toString());
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    updateLocationData();
                    dialog.dismiss();
                }
            }
        });

        // Choosing a specific location only reveals the search field and the list; this listener
        // does not write WEATHER_LOCATION itself.
        selectedLocationRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    findLocationEdit.setVisibility(View.VISIBLE);
                    findLocationEdit.setFocusable(true);
                    citiesResult.setVisibility(View.VISIBLE);
                }
            }
        });

        // A fresh adapter is created for each dialog and receives the dialog; the field is
        // replaced so the handler's results go to this list.
        cityAdapter = new CityAdapter(getActivity(), dialog, new ArrayList<>());
        citiesResult.setAdapter(cityAdapter);

        findLocationEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stored on every change so the pending lookup uses the newest text.
                mQuery = s.toString();

                // A lookup is already scheduled; it will use the latest query
                if (mRestartLoaderHandler.hasMessages(0))
                    return;

                // Message code 0 is the one that hasMessages checks; handleMessage ignores the
                // message contents and reads mQuery.
                mRestartLoaderHandler.sendMessageDelayed(mRestartLoaderHandler.obtainMessage(0), QUERY_DELAY_MILLIS);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Refreshes the view for each changed key. For LAST_WEATHER_UPDATE_TIME it records the moment
     * the event arrived.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSettingsChanged(OnSettingsChangeEvent event) {
        for (String key : event.getKeys()) {
            setDataFromPreferenceToView(key);
            if ("LAST_WEATHER_UPDATE_TIME".equals(key)) {
                // Stores the phone's current time rather than any time carried by the event, then
                // shows it.
                PreferencesUtil.savePrefs(getContext(), "LAST_WEATHER_UPDATE_TIME", System.currentTimeMillis());
                setLastWeatherUpdateTime();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPremiumPurchased(OnPremiumSetEvent event) {
        // A purchase reported through EventBus unlocks the controls at once, without reloading the
        // view.
        unlockPremiumComponents();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeatherChanged(OnWeatherChangeEvent event) {
        // Re-reads the stored update time; it shows nothing new unless LAST_WEATHER_UPDATE_TIME
        // has been stored.
        setLastWeatherUpdateTime();
    }

    private void getAndStoreWatchfacesForMarketing() {
        // Asynchronous Retrofit call; on Android its callbacks are delivered on the main thread,
        // so the adapter can be updated directly.
        Call<List<Watch>> watchList = RetrofitHttpUtil.getService().getWatchfaces();
        watchList.enqueue(new retrofit2.Callback<List<Watch>>() {
            @Override
            public void onResponse(Call<List<Watch>> call, Response<List<Watch>> response) {
                // Only successful responses are used; error responses and failures leave the list
                // as it was.
                if (response.isSuccessful()) {
                    List<Watch> watches = response.body();
                    richFaceAdapter.addAll(watches);
                }

            }

            @Override
            public void onFailure(Call<List<Watch>> call, Throwable t) {

            }
        });
    }

    /**
     * Shared by all six goal fields through bindTextWatcher; only afterTextChanged does any work.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Skips empty or non-digit text such as "" or "12a", and digits too many for an int,
            // such as "99999999999".
            if (TextUtils.isEmpty(s.toString()) || !TextUtils.isDigitsOnly(s.toString()) || s.length() > 9)
                return;

            // Identity comparison with each field's Editable picks the key. Every keystroke sends,
            // so typing 8000 in goalSteps sends 8, 80, 800 and then 8000 under KEY_GOALS_STEPS.
            // Nine digits at most is 999999999, below the int limit of 2147483647, so
            // Integer.valueOf cannot overflow.
            if (s == goalSteps.getEditableText()) {
                Sender.sendData(getContext(), "KEY_GOALS_STEPS", Integer.valueOf(s.toString()));
            } else if (s == goalWalking.getEditableText()) {
                Sender.sendData(getContext(), "KEY_GOALS_WALKING", Integer.valueOf(s.toString()));
            } else if (s == goalRunning.getEditableText()) {
                Sender.sendData(getContext(), "KEY_GOALS_RUNNING", Integer.valueOf(s.toString()));
            } else if (s == goalBiking.getEditableText()) {
                Sender.sendData(getContext(), "KEY_GOALS_BIKING", Integer.valueOf(s.toString()));
            } else if (s == goalDistance.getEditableText()) {
                Sender.sendData(getContext(), "KEY_GOALS_DISTANCE", Integer.valueOf(s.toString()));
            } else if (s == goalCalories.getEditableText()) {
                Sender.sendData(getContext(), "KEY_GOALS_CALORIES", Integer.valueOf(s.toString()));
            }
        }
    };
}
