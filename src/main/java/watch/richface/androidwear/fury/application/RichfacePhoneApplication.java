package watch.richface.androidwear.fury.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import javax.annotation.Nonnull;

import org.solovyev.android.checkout.Billing;

import watch.richface.androidwear.fury.R;

/**
 * Application class that holds a static app context and the single Billing instance.
 */
public class RichfacePhoneApplication extends Application {

    private static Context context;

    private Billing mBilling;

    @Override
    public void onCreate() {
        super.onCreate();
        // WorkManager's library manifest is not merged here, so the application starts it; a host
        // that creates the application again in the same process finds it started already.
        try {
            WorkManager.initialize(this, new Configuration.Builder().build());
        } catch (IllegalStateException alreadyStarted) {
            // Keeps the WorkManager started first.
        }
        // Set before Billing is built, because getPublicKey reads it through getAppContext.
        RichfacePhoneApplication.context = getApplicationContext();
        mBilling = new Billing(this, new Billing.DefaultConfiguration() {
            @Override
            @Nonnull
            public String getPublicKey() {
                // The key is read from resources on each call, not at construction.
                return RichfacePhoneApplication.getAppContext().getString(R.string.key_iab);
            }
        });
    }

    public static Context getAppContext() {
        return RichfacePhoneApplication.context;
    }

    public Billing getBilling() {
        return mBilling;
    }

    /**
     * Casts the activity's application; this only works when the manifest names this class.
     */
    public static RichfacePhoneApplication get(Activity activity) {
        return (RichfacePhoneApplication) activity.getApplication();
    }
}
