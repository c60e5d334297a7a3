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
 * Keeps the application context in a static field and creates the billing object once per process
 * in onCreate.
 */
public class RichfaceApplication extends Application{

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
        // Must be assigned before any call to getAppContext, including the public key lookup
        // below.
        context = getApplicationContext();
        mBilling = new Billing(this, new Billing.DefaultConfiguration() {
            @Nonnull
            @Override
            public String getPublicKey() {
                return getAppContext().getString(R.string.key_iab);
            }
        });
    }

    /**
     * Works only when the activity's application is this class; otherwise the cast throws.
     */
    public static RichfaceApplication get(Activity activity) {
        return (RichfaceApplication) activity.getApplication();
    }


    public Billing getBilling() {
        return mBilling;
    }

    public static Context getAppContext(){
        return context;
    }

}
