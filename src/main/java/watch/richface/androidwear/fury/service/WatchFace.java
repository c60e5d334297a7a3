/*
 * Abstract canvas watch face service that owns a single engine and connects the platform
 * lifecycle, preferences, sensors and broadcasts to a list of drawable components supplied by
 * subclasses. Preference changes arrive in onSharedPreferenceChanged. They are first copied into
 * the shared constants, and then they trigger recoloring, job starts, style rebuilds, timer
 * restarts or complication refreshes. The engine drives drawing through a handler message loop.
 * The loop invalidates on each whole second, or every 80 ms in fast modes, and runs only while the
 * face is visible and not ambient. Each onDraw stamps the time, delegates to the subclass, and
 * then runs hourly, daily and data-refresh checks. Shared state lives in singletons such as
 * ConfigData, WatchModel and JobTrigger: the engine prepares them on creation and surface change,
 * and the service tears them down on destroy.
 */
package watch.richface.androidwear.fury.service;

import android.Manifest;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationHelperActivity;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.support.wearable.watchface.WatchFaceStyle;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.WindowInsets;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import watch.richface.androidwear.fury.activity.PermissionActivity;
import watch.richface.androidwear.fury.activity.SplashActivity;
import watch.richface.androidwear.fury.job.GoogleFitUpdateJobManager;
import watch.richface.androidwear.fury.job.WeatherUpdateJobManager;
import watch.richface.androidwear.fury.listener.CountStepListener;
import watch.richface.androidwear.fury.listener.HeartRateListener;
import watch.richface.androidwear.fury.listener.HeartRateManager;
import watch.richface.androidwear.fury.listener.StepCounterManager;
import watch.richface.androidwear.fury.model.WatchModel;
import watch.richface.androidwear.fury.ui.component.base.Component;
import watch.richface.androidwear.fury.ui.component.complication.ComplicationComponent;
import watch.richface.androidwear.fury.util.ComplicationBgRender;
import watch.richface.androidwear.fury.util.ImageUtil;
import watch.richface.androidwear.fury.util.PositionUtil;
import watch.richface.androidwear.fury.util.WearDeviceUtil;
import watch.richface.shared.date.DateUtil;
import watch.richface.shared.device.DeviceUtil;
import watch.richface.shared.permission.PermissionUtil;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.ConstantsDataUtil;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.WatchOption;
import watch.richface.shared.util.JobTrigger;
import watch.richface.shared.util.Sender;
import watch.richface.shared.weather.service.UpdateWeatherService;

/**
 * Subclasses create, list and draw the components and handle taps. This class implements the
 * listener interfaces so the sensor managers can report back to it.
 */
public abstract class WatchFace extends CanvasWatchFaceService implements SharedPreferences.OnSharedPreferenceChangeListener, HeartRateListener, CountStepListener {

    private static final String TAG = "WatchFace";

    private static final float BORDER_WIDTH_PX = 3f;
    /**
     * Base tick of 1000 ms. getInteractiveUpdateRate subtracts the part of the current second
     * already elapsed, so ticks land on whole seconds.
     */
    private static final long INTERACTIVE_UPDATE_RATE_MS = TimeUnit.SECONDS.toMillis(1);
    /**
     * Used instead of the base tick when smooth seconds, a running stopwatch or heart rate reading
     * is on, giving about 12 redraws a second.
     */
    private static final long INTERACTIVE_UPDATE_FAST_RATE_MS = 80;
    /**
     * Radius before scaling; at a scale of 1.5 the tap circle is drawn with a 75 px radius.
     */
    private static final int TOUCH_CIRCLE_RADIUS = 50;
    /**
     * The only message code the engine handler reacts to.
     */
    private static final int MSG_UPDATE_TIME = 0;

    private Resources resources;
    private PowerManager.WakeLock wakeLock;

    private Vibrator vibrator;

    private boolean isRound;
    private HeartRateManager heartRateManager;
    private StepCounterManager stepCounterManager;

    /**
     * Mirrors the engine's ambient state. shouldTimerBeRunning reads it, so the tick loop stops in
     * ambient mode.
     */
    private boolean mIsAmbient = false;
    /**
     * Set from the device properties in onPropertiesChanged, defaulting to false when the property
     * is absent.
     */
    private boolean mLowBitAmbient = false;
    private boolean mBurnInProtection = false;
    /**
     * One engine is created with the service and returned by onCreateEngine, so outer helpers such
     * as invalidate and updateTimer can delegate to it at any time.
     */
    private WatchFaceEngine engine = new WatchFaceEngine();


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, final String key) {
        Log.d(TAG, "onSharedPreferenceChanged() called with: sharedPreferences = [" + sharedPreferences + "], key = [" + key + "]");
        // The changed value is copied into the shared constants first, so every branch below and
        // the final redraw see the new setting.
        ConstantsDataUtil.setConstantsValue(this, key);

        switch (key) {
            case "BG_INTERACTIVE_COLOR":
            case "BG_AMBIENT_COLOR":
            case "TEXT_INTERACTIVE_COLOR":
            case "TEXT_AMBIENT_COLOR":
                onColorChange();
                break;

            // A weather settings change starts a weather job at once and records the time in
            // JobTrigger, the same object the draw-time weather check consults.
            case "WEATHER_UPDATE_TIME":
            case "WEATHER_PROVIDER":
            case "WEATHER_LOCATION":
                WeatherUpdateJobManager.startJobNow(this);
                JobTrigger.get().setLastWeatherUpdateTimeNow();
                break;
            case "WEATHER_DATA":
                JobTrigger.get().setLastWeatherUpdateTimeNow();
                break;
            case "GOOGLE_UPDATE_TIME":
                GoogleFitUpdateJobManager.startJobNow(this);
                break;
            case "KEY_PHONE_BATTERY_LEVEL":
                JobTrigger.get().setLastBatteryUpdateTimeNow();
                break;
            case "UPDATE_COMPONENTS":
                updateComponents();
                break;
            case "SMALL_CARDS":
            case "TRANSLUCENT_CARD":
                engine.buildWatchfaceStyle();
                break;
            // Both keys restart the tick loop, so the rate chosen by getInteractiveUpdateRate
            // applies at once rather than after the pending delay.
            case "SECONDS_SMOOTH":
            case "USE_ANIMATION":
                updateTimer();
                break;
            case "HEART_RATE_START":
                startHeartRate();
                break;
            case "FULL_AMBIENT":
                onColorChange();
                break;
            // complication position keys
            case "0":
            case "1":
            case "2":
            case "3":
                // Keys "0" to "3" name complication positions. The matching enum's ordinal is the
                // complication id that getActiveComplications registers, so the components for
                // that slot refresh.
                final ComplicationPosition complicationPosition = ComplicationPosition.getComplicationPositionByValue(key);
                onComplicationDataUpdate(complicationPosition.ordinal());
                break;
        }
        // Runs for every key, including keys that no case matches.
        invalidate();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered for the whole life of the service; onDestroy unregisters it.
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
        resources = getResources();
        Sender.startWatchFaceActionDataMap(this);
        checkFirstUse();
        // Both managers report back to this service. Steps are registered at once, while heart
        // rate waits for the HEART_RATE_START preference.
        heartRateManager = new HeartRateManager(this, this);
        stepCounterManager = new StepCounterManager(this, this);
        stepCounterManager.register();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy() called");
        // The engine is shut down first, so its handler messages, wake lock and sensor
        // registrations go away before the shared singletons are cleared.
        engine.onDestroy();
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
        // The configuration is reset and then stored, so the reset values are the ones persisted.
        ConfigData.get().resetData();
        PreferencesUtil.storeConfigData(this, ConfigData.get());
        ComplicationBgRender.get().onDestroy();
        ImageUtil.get().onDestroy();
        WatchModel.get().onDestroy();
        JobTrigger.get().onDestroy();
        Sender.stopWatchFaceActionDataMap(this);
    }

    @Override
    public Engine onCreateEngine() {
        return engine;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required because a service, not an activity, starts these screens.
     */
    private void checkFirstUse() {
        if (PreferencesUtil.getPrefs(this, "FIRST_USE", true)) {
            final Intent intent = new Intent(this, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            // After the first run, only Wear 2 devices that lack fine location permission are sent
            // to the permission screen.
            if (WearDeviceUtil.isWear2() && !PermissionUtil.permissionEnabled(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                final Intent intent = new Intent(this, PermissionActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }


    /**
     * Called when the HEART_RATE_START preference changes; the heart rate manager handles the
     * registration.
     */
    public void startHeartRate() {
        heartRateManager.register();
    }

    @Override
    public void setStepsValue(float value) {
    }

    @Override
    public void setHeartRateValue(float value) {
        Log.d(TAG, "setHeartRateValue() called with: value = [" + value + "]");
    }

    /**
     * Holds the engine weakly, so pending tick messages do not keep a destroyed engine reachable;
     * once the engine is collected, messages are dropped.
     */
    private static class EngineHandler extends Handler {
        private final WeakReference<WatchFaceEngine> mWeakReference;

        public EngineHandler(WatchFaceEngine reference) {
            mWeakReference = new WeakReference<>(reference);
        }

        @Override
        public void handleMessage(Message msg) {
            WatchFaceEngine engine = mWeakReference.get();
            if (engine != null) {
                switch (msg.what) {
                    case MSG_UPDATE_TIME:
                        engine.handleUpdateTimeMessage();
                        break;
                }
            }
        }
    }

    private class WatchFaceEngine extends CanvasWatchFaceService.Engine {

        /**
         * Last peek card bounds, outlined in black in ambient mode. It is kept as a copy so
         * onCardPeek can skip redraws when the bounds are unchanged.
         */
        private final Rect mCardBounds = new Rect();
        /**
         * Guards all three receivers at once, not just the time zone one, so register and
         * unregister stay paired.
         */
        private boolean mRegisteredTimeZoneReceiver = false;
        private Paint mAmbientPeekCardBorderPaint = new Paint();
        private Paint mTouchTapPaint = new Paint();
        private final Handler mUpdateTimeHandler = new EngineHandler(this);

        /**
         * Created once in onCreate with tap events enabled, and reconfigured by
         * getBuilderWatchStyle each time the style is rebuilt.
         */
        private WatchFaceStyle.Builder builder;
        private boolean showTouchCircle;
        /**
         * Last seen day of month and hour; each draw compares them with the current values to
         * detect a change.
         */
        private int currentDay;
        private int currentHour;
        /**
         * Centre of the tap circle, taken from the latest touch.
         */
        private float touchX;
        private float touchY;

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            Log.d(TAG, "onCreate: ");
            // ConfigData must exist before anything below reads it, including the components and
            // the later wake lock timeout.
            ConfigData.init(WatchFace.this);
            builder = new WatchFaceStyle.Builder(WatchFace.this).setAcceptsTapEvents(true);

            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

            // Seeding with the current hour and day means the first draw neither vibrates nor
            // resets steps.
            currentHour = DateUtil.getHours(Calendar.getInstance());
            currentDay = DateUtil.getDayOfMonth(Calendar.getInstance());
            mAmbientPeekCardBorderPaint.setColor(Color.BLACK);
            mAmbientPeekCardBorderPaint.setStrokeWidth(BORDER_WIDTH_PX);

            mTouchTapPaint.setAntiAlias(true);
            mTouchTapPaint.setColor(0x80fefefe);
            // The wake lock is created here but only acquired, with a timeout, when the face
            // becomes visible or leaves ambient mode.
            final PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            //noinspection deprecation
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, getPackageName() + "WatchFaceCoreWakelockTag");

            // Components are created before sizes are known; their layout waits for
            // onInitComponents in onSurfaceChanged.
            onCreateComponents();
            initComplications();
            JobTrigger.get().init();
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            Log.d(TAG, "onSurfaceChanged: ");
            RectF rectF = new RectF(0f, 0f, width, height);

            // Scale relative to the model's default width drives image scaling, the tap circle
            // radius and component sizes.
            final float scale = width / WatchModel.DEFAULT_WIDTH;

            // Images are loaded before they are scaled. The model gets its scale and size before
            // onInitComponents, so components can lay out from them.
            ImageUtil.get().initImages(resources);
            ImageUtil.get().scaleImages(scale);
            PositionUtil.getInstance().initPositions(resources);

            WatchModel.get().setScale(scale);
            WatchModel.get().setWatchSize(rectF);

            onInitComponents();
            buildWatchfaceStyle();
            ConstantsDataUtil.refreshConfigData(WatchFace.this);
        }

        @Override
        public void onApplyWindowInsets(WindowInsets insets) {
            super.onApplyWindowInsets(insets);
            isRound = insets.isRound();
            WatchModel.get().setRoundWatch(isRound);
            // A positive bottom inset is taken as a screen chin.
            WatchModel.get().setHasChin(insets.getSystemWindowInsetBottom() > 0);
        }


        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            Log.d(TAG, "onVisibilityChanged: " + visible);
            if (visible) {
                // The time zone is reset here because the time zone receiver was unregistered
                // while hidden and may have missed a change.
                registerReceiver();
                WatchModel.get().getCalendar().setTimeZone(TimeZone.getDefault());
                // acquire with a timeout releases the lock by itself after screenTime
                // milliseconds.
                wakeLock.acquire(ConfigData.get().screenTime);
                onColorChange();
            } else {
                // The configuration is persisted each time the face is hidden.
                PreferencesUtil.storeConfigData(WatchFace.this, ConfigData.get());
                unregisterReceiver();
            }
            // Starts or stops the tick loop; shouldTimerBeRunning decides which.
            updateTimer();
        }

        @Override
        public void onAmbientModeChanged(boolean inAmbientMode) {
            super.onAmbientModeChanged(inAmbientMode);
            // Stored before updateTimer, so the loop sees the new mode.
            mIsAmbient = inAmbientMode;
            if (!mIsAmbient) {
                wakeLock.acquire(ConfigData.get().screenTime);
            }
            onAmbientModeChange(inAmbientMode);
            updateTimer();
        }

        @Override
        public void onPropertiesChanged(Bundle properties) {
            Log.d(TAG, "onPropertiesChanged() called with: properties = [" + properties + "]");
            super.onPropertiesChanged(properties);
            mLowBitAmbient = properties.getBoolean(PROPERTY_LOW_BIT_AMBIENT, false);
            mBurnInProtection = properties.getBoolean(PROPERTY_BURN_IN_PROTECTION, false);
        }

        @Override
        public void onTimeTick() {
            super.onTimeTick();
            // In ambient mode the tick loop is stopped, so this once-a-minute tick is what redraws
            // the face.
            invalidate();
        }

        @Override
        public void onDraw(Canvas canvas, Rect bounds) {
            // The model time is stamped before the subclass draws, so every component sees the
            // same instant in this frame.
            super.onDraw(canvas, bounds);
            // Update the time
            WatchModel.get().setNow(System.currentTimeMillis());

            // Clears the frame. The subclass draws on top, and the tap circle and card border are
            // painted after it so they stay visible.
            canvas.drawColor(Color.BLACK);

            WatchFace.this.onDraw(canvas, bounds, isInAmbientMode());

            // The hour and day checks run on each draw, so they fire on the first frame after a
            // change; in ambient mode that can be up to a minute late.
            shouldVibrateOnHour();

            clearStepsForPreviousDay();

            if (showTouchCircle) {
                canvas.drawCircle(touchX, touchY, WatchModel.get().getScale() * TOUCH_CIRCLE_RADIUS, mTouchTapPaint);
            }

            if (isInAmbientMode()) {
                canvas.drawRect(mCardBounds, mAmbientPeekCardBorderPaint);
            }

            // Each refresh check asks JobTrigger whether a request is due. Weather waits until the
            // first-use flow has finished.
            checkGoogleFitUpdateData();
            checkBatteryLevelData();
            if (!PreferencesUtil.getPrefs(WatchFace.this, "FIRST_USE", true)) {
                checkWeatherData();
            }
        }

        @Override
        public void onTapCommand(int tapType, int x, int y, long eventTime) {
            super.onTapCommand(tapType, x, y, eventTime);

            // A touch shows the circle and a cancel hides it. Only a completed tap reaches the
            // subclass, after the circle is hidden.
            switch (tapType) {
                case TAP_TYPE_TOUCH:
                    if (ConfigData.get().showTapIndicator) {
                        startTapHighlight(x, y);
                    }
                    break;
                case TAP_TYPE_TOUCH_CANCEL:
                    if (ConfigData.get().showTapIndicator) {
                        hideTapHighlight();
                    }
                    break;
                case TAP_TYPE_TAP:
                    if (ConfigData.get().showTapIndicator) {
                        hideTapHighlight();
                    }
                    WatchFace.this.onTapCommand(tapType, x, y, eventTime);
                    break;

                default:
                    super.onTapCommand(tapType, x, y, eventTime);
                    break;
            }
        }

        @Override
        public void onComplicationDataUpdate(int complicationId, ComplicationData complicationData) {
            super.onComplicationDataUpdate(complicationId, complicationData);
            // The outer method stores the data and updates the complication components.
            WatchFace.this.onComplicationDataUpdate(complicationId, complicationData);
        }

        @Override
        public void onPeekCardPositionUpdate(Rect bounds) {
            super.onPeekCardPositionUpdate(bounds);
            onCardPeek(bounds);
            updateTimer();
        }

        @Override
        public void onDestroy() {
            // Pending ticks are removed first, so no message reaches an engine that is being torn
            // down.
            mUpdateTimeHandler.removeMessages(MSG_UPDATE_TIME);
            // Fields are set to null after release or unregister, so a second call skips them.
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
                wakeLock = null;
            }

            if (heartRateManager != null) {
                heartRateManager.unregister();
                heartRateManager = null;
            }

            if (stepCounterManager != null) {
                stepCounterManager.unregister();
                stepCounterManager = null;
            }

            super.onDestroy();
        }

        private final BroadcastReceiver mTimeZoneReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                WatchModel.get().getCalendar().setTimeZone(TimeZone.getDefault());
                invalidate();
            }
        };

        final BroadcastReceiver mWatchBatteryInfoReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Stores the level extra, or 0 when the extra is missing.
                ConfigData.get().watchBatteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            }
        };


        /**
         * When connectivity returns and a weather request is due, starts a one-off weather update.
         */
        private BroadcastReceiver connectionChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final String action = intent.getAction();
                switch (action) {
                    case ConnectivityManager.CONNECTIVITY_ACTION:
                        if (DeviceUtil.isConnect(context)) {
                            Log.d(TAG, "onReceive: online");
                            if (JobTrigger.get().shouldTriggerWeatherRequest()) {
                                Log.d(TAG, "onReceive: triggered new request for weather");
                                UpdateWeatherService.startOneTime(false);
                            }
                        }
                        break;
                }
            }
        };

        private WatchFaceEngine() {
        }

        private void registerReceiver() {
            if (mRegisteredTimeZoneReceiver) {
                return;
            }
            mRegisteredTimeZoneReceiver = true;
            IntentFilter filter = new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED);
            WatchFace.this.registerReceiver(mTimeZoneReceiver, filter);
            IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            WatchFace.this.registerReceiver(mWatchBatteryInfoReceiver, batteryFilter);

            final IntentFilter connectionChangeFilter = new IntentFilter();
            connectionChangeFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

            WatchFace.this.registerReceiver(connectionChangeReceiver, connectionChangeFilter);
        }

        private void unregisterReceiver() {
            // Returns early when not registered, because unregistering a receiver that is not
            // registered throws.
            if (!mRegisteredTimeZoneReceiver) {
                return;
            }
            mRegisteredTimeZoneReceiver = false;
            WatchFace.this.unregisterReceiver(mTimeZoneReceiver);
            WatchFace.this.unregisterReceiver(mWatchBatteryInfoReceiver);
            WatchFace.this.unregisterReceiver(connectionChangeReceiver);
        }

        private void checkGoogleFitUpdateData() {
            if (JobTrigger.get().shouldTriggerGoogleFitRequest()) {
                Log.d(TAG, "Checking for google fit data ...");
                GoogleFitUpdateJobManager.startJobNow(WatchFace.this);
            }
        }

        private void checkBatteryLevelData() {
            // A battery request goes out only when it is due and the phone is detected as having
            // the Play Store.
            if (JobTrigger.get().shouldTriggerBatteryRequest() && WearDeviceUtil.isPlayStoreOnPhone(WatchFace.this)) {
                Log.d(TAG, "Checking for battery level data ...");
                Sender.sendBatteryLevelRequest(WatchFace.this);
            }
        }

        /**
         * Vibrates once (no delay, 600 ms on, no repeat) when the hour differs from the stored
         * one, and only if premium and hourVibrate are both on. The hour is stored afterwards
         * either way, so each change fires at most once.
         */
        private void shouldVibrateOnHour() {
            if (ConfigData.get().isPremium() && ConfigData.get().hourVibrate && currentHour != DateUtil.getHours(Calendar.getInstance())) {
                vibrator.vibrate(new long[]{0, 600}, -1);
            }
            currentHour = DateUtil.getHours(Calendar.getInstance());
        }

        private void checkWeatherData() {
            if (JobTrigger.get().shouldTriggerWeatherRequest()) {
                Log.d(TAG, "Checking for weather data ...");
                WeatherUpdateJobManager.startJobNow(WatchFace.this);
            }
        }

        private void clearStepsForPreviousDay() {
            // Resets both step counters when the day of month changes, for example from the 31st
            // to the 1st.
            if (currentDay != DateUtil.getDayOfMonth(Calendar.getInstance())) {
                ConfigData.get().builtInSteps = 0;
                ConfigData.get().previousSteps = 0;
            }
            currentDay = DateUtil.getDayOfMonth(Calendar.getInstance());
        }

        /**
         * Redraws and restarts the timer at once, so the circle appears without waiting for the
         * next tick.
         */
        private void startTapHighlight(int x, int y) {
            touchX = x;
            touchY = y;
            showTouchCircle = true;
            invalidate();
            updateTimer();
        }

        private void hideTapHighlight() {
            showTouchCircle = false;
            invalidate();
            updateTimer();
        }

        private void initComplications() {
            Log.d(TAG, "initComplications: ");
            // Every complication position becomes an active slot.
            setActiveComplications(getActiveComplications());
        }

        /**
         * Used by the engine's own callbacks. It clears any pending tick and starts a new one only
         * while the face is visible and interactive.
         */
        private void updateTimer() {
            mUpdateTimeHandler.removeMessages(MSG_UPDATE_TIME);
            if (shouldTimerBeRunning()) {
                mUpdateTimeHandler.sendEmptyMessage(MSG_UPDATE_TIME);
            }
        }

        /**
         * Always posts one tick, even in ambient mode. handleUpdateTimeMessage then redraws once
         * and reschedules only if the timer should run.
         */
        private void forceUpdateTimer() {
            mUpdateTimeHandler.removeMessages(MSG_UPDATE_TIME);
            mUpdateTimeHandler.sendEmptyMessage(MSG_UPDATE_TIME);
        }

        private boolean shouldTimerBeRunning() {
            return isVisible() && !mIsAmbient;
        }

        /**
         * Each tick redraws and posts the next one, forming the loop. The loop ends by itself when
         * the face is hidden or goes ambient.
         */
        public void handleUpdateTimeMessage() {
            invalidate();
            if (shouldTimerBeRunning()) {
                long delayMs = getInteractiveUpdateRate();
                mUpdateTimeHandler.sendEmptyMessageDelayed(MSG_UPDATE_TIME, delayMs);
            }
        }

        /**
         * Fast modes use a fixed 80 ms. Otherwise the delay runs to the next whole second: at
         * 12345 ms it is 1000 - 345 = 655 ms. When ConfigData is null, the one-second rate is
         * used.
         */
        private long getInteractiveUpdateRate() {
            final long interactiveUpdateRateMs;
            if (ConfigData.get() != null && (ConfigData.get().smoothSeconds || ConfigData.get().isStopWatchRunning || ConfigData.get().readingHeartRate)) {
                interactiveUpdateRateMs = INTERACTIVE_UPDATE_FAST_RATE_MS;
            } else {
                long timeMs = System.currentTimeMillis();
                interactiveUpdateRateMs = INTERACTIVE_UPDATE_RATE_MS - timeMs % INTERACTIVE_UPDATE_RATE_MS;
            }
            return interactiveUpdateRateMs;
        }

        protected void onCardPeek(Rect bounds) {
            Log.d(TAG, "WatchFace.onCardPeek: " + bounds);
            // Only a real change of bounds triggers a redraw.
            if (!bounds.equals(mCardBounds)) {
                mCardBounds.set(bounds);
                invalidate();
            }
        }

        public WatchFaceStyle.Builder getBuilderWatchStyle() {
            // Peek mode is set twice, and the later call decides it: short when smallCard is on,
            // otherwise variable. Opacity follows translucentCard.
            builder.setCardPeekMode(WatchFaceStyle.PEEK_MODE_VARIABLE)
                    .setAmbientPeekMode(WatchFaceStyle.AMBIENT_PEEK_MODE_VISIBLE)
                    .setPeekOpacityMode(ConfigData.get().translucentCard ? WatchFaceStyle.PEEK_OPACITY_MODE_TRANSLUCENT : WatchFaceStyle.PEEK_OPACITY_MODE_OPAQUE)
                    .setCardPeekMode(ConfigData.get().smallCard ? WatchFaceStyle.PEEK_MODE_SHORT : WatchFaceStyle.PEEK_MODE_VARIABLE)
                    .setCardProgressMode(WatchFaceStyle.PROGRESS_MODE_NONE)
                    .setBackgroundVisibility(WatchFaceStyle.BACKGROUND_VISIBILITY_INTERRUPTIVE)
                    .setViewProtection(WatchFaceStyle.PROTECT_STATUS_BAR | WatchFaceStyle.PROTECT_HOTWORD_INDICATOR)
                    .setStatusBarGravity(Gravity.START)
                    .setHotwordIndicatorGravity(Gravity.START)
                    .setShowSystemUiTime(false);
            return builder;
        }

        /**
         * Recolors the complication backgrounds, then each component, for the current mode.
         */
        public void onColorChange() {
            Log.d(TAG, "onColorChange() called");
            ComplicationBgRender.get().onColorChange(isInAmbientMode());
            for (Component component : WatchFace.this.getComponents()) {
                component.onColorChange(isInAmbientMode());
            }
        }

        private void buildWatchfaceStyle() {
            // Goes through the overridable getWatchFaceStyleBuilder, so a subclass can change the
            // builder before the style is applied.
            setWatchFaceStyle(getWatchFaceStyleBuilder().build());
        }
    }


    // Components
    protected abstract void onCreateComponents();

    /**
     * addComponent appends to the returned list, so it must be mutable and the same list across
     * calls for additions to persist.
     */
    protected abstract List<Component> getComponents();

    /**
     * Called from the engine's onDraw after the background is cleared and the time is stamped.
     */
    protected abstract void onDraw(Canvas canvas, Rect bounds, boolean isInAmbientMode);


    protected WatchFaceStyle.Builder getWatchFaceStyleBuilder() {
        return engine.getBuilderWatchStyle();
    }

    /**
     * Returns the complication ids that should be active for this watch face.
     */
    public int[] getActiveComplications() {
        // Ids are the enum ordinals, so they run 0, 1, 2 and on in declaration order.
        int[] complicationIds = new int[ComplicationPosition.values().length];
        for (int i = 0; i < ComplicationPosition.values().length; i++)
            complicationIds[i] = ComplicationPosition.values()[i].ordinal();
        return complicationIds;
    }

    // Components
    protected void onComplicationDataUpdate(int complicationId, ComplicationData complicationData) {
        // complicationData is dereferenced here for logging, so it must not be null.
        Log.d(TAG, "onComplicationDataUpdate: " + complicationData.getType() + ", position: " + complicationId);
        // Stored first so onComplicationTap can find the tap action later; then only complication
        // components are notified.
        ConfigData.get().onComplicationDataUpdate(complicationId, complicationData);

        for (Component component : getComponents()) {
            if (component instanceof ComplicationComponent) {
                component.onComplicationUpdate(complicationId, complicationData);
            }
        }
        invalidate();
    }

    /**
     * Refreshes complication components for one id without new data; used when a position
     * preference changes.
     */
    private void onComplicationDataUpdate(int complicationId) {
        Log.d(TAG, "onComplicationDataUpdate:  position: " + complicationId);
        for (Component component : getComponents()) {
            if (component instanceof ComplicationComponent) {
                ((ComplicationComponent) component).updateComponent(complicationId);
            }
        }
        invalidate();
    }


    protected void addComponent(Component component) {
        // Does nothing when the subclass returns no list.
        if (getComponents() != null) {
            getComponents().add(component);
        }
    }


    public void onInitComponents() {
        Log.d(TAG, "onInitComponents() called");
        for (Component component : getComponents()) {
            // Runs after the scale and size are set in onSurfaceChanged; null is passed as the
            // argument.
            component.initComponent(null);
        }
    }

    private void updateComponents() {
        for (Component component : getComponents()) {
            component.onUpdate();
        }
        invalidate();
    }

    private void updateTimer() {
        // The outer restart always posts a tick; see forceUpdateTimer.
        engine.forceUpdateTimer();
    }


    /*
    Methods for actions
     */
    protected abstract void onTapCommand(int tapType, int x, int y, long eventTime);

    /**
     * Sends the stored tap action if there is one; a canceled intent is only logged. With no
     * action, a no-permission complication opens the system permission request for this face
     * instead.
     */
    protected void onComplicationTap(int complicationId) {
        Log.d(TAG, "onComplicationTap() : " + complicationId);

        ComplicationData complicationData = ConfigData.get().getComplicationData(complicationId);

        if (complicationData != null) {
            if (complicationData.getTapAction() != null) {
                try {
                    complicationData.getTapAction().send();
                } catch (PendingIntent.CanceledException e) {
                    Log.e(TAG, "onComplicationTap() tap action error: " + e);
                }

            } else if (complicationData.getType() == ComplicationData.TYPE_NO_PERMISSION) {

                // Watch face does not have permission to receive complication data, so launch
                // permission request.
                ComponentName componentName = new ComponentName(getApplicationContext(), CoreWatchFace.class);

                Intent permissionRequestIntent = ComplicationHelperActivity.createPermissionRequestHelperIntent(getApplicationContext(), componentName);

                startActivity(permissionRequestIntent);
            }
        } else {
            Log.d(TAG, "No PendingIntent for complication " + complicationId + ".");
        }
    }

    protected void onAmbientModeChange(boolean ambientMode) {
        // Called on each ambient switch before the timer update, so components change style before
        // the next redraw.
        ComplicationBgRender.get().onColorChange(ambientMode);
        for (Component component : getComponents()) {
            component.onAmbientModeChange(ambientMode);
        }
    }

    //==== just for options ============================

    public void setOptionView(WatchOption option) {
        ConfigData.get().viewOption = option;
        invalidate();
    }

    //==================================================

    //==== just for apps ===============================

    protected void openAlarm() {
        // Any exception is caught and printed rather than propagated.
        try {
            PackageManager packageManager = getApplicationContext().getPackageManager();
            Intent intentAlarm = packageManager.getLaunchIntentForPackage("com.google.android.deskclock");
            startActivity(intentAlarm);
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Open Alarm activity");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //==================================================


    protected void invalidate() {
        // Outer helpers delegate to the single engine, so subclasses can redraw and query the mode
        // without holding it.
        engine.invalidate();
    }

    protected boolean isAmbient() {
        // Asks the engine directly rather than reading mIsAmbient.
        return engine.isInAmbientMode();
    }

    protected void onColorChange() {
        engine.onColorChange();
    }
}
