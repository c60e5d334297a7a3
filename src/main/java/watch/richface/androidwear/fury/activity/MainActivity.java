/*
 * Hosts the phone screens and runs the premium purchase. onCreate builds a billing checkout from
 * the application's billing and starts it, and onDestroy stops it, so purchases work only while
 * the activity lives. MainFragment is placed under a fixed tag so that onColorChange can find it
 * again. startPurchase saves the premium flag and posts OnPremiumSetEvent on success, or shows a
 * toast on error. showMarketingTab swaps in MarketingFragment on the back stack. onActivityResult
 * hands results to the checkout, which is how the purchase flow learns its outcome.
 */
package watch.richface.androidwear.fury.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;
import org.solovyev.android.checkout.ActivityCheckout;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.EmptyRequestListener;
import org.solovyev.android.checkout.ProductTypes;
import org.solovyev.android.checkout.Purchase;

import javax.annotation.Nonnull;

import watch.richface.androidwear.fury.application.RichfacePhoneApplication;
import watch.richface.androidwear.fury.event.OnPremiumSetEvent;
import watch.richface.androidwear.fury.fragment.MainFragment;
import watch.richface.androidwear.fury.fragment.MarketingFragment;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.constants.CommonConstants;

/**
 * The phone program's start: shows MainFragment, the marketing tab on request, and runs the
 * premium purchase through the application's billing.
 */
public class MainActivity extends FragmentActivity {

    /**
     * Tag under which MainFragment is added; onColorChange looks the fragment up by this tag.
     */
    private static final String MAIN_FRAGMENT = "MainFragment";
    private ActivityCheckout checkout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The checkout is bound to this activity's lifecycle and must be started before any
        // startPurchaseFlow call.
        checkout = Checkout.forActivity(this, RichfacePhoneApplication.get(this).getBilling());
        checkout.start();
        // Android restores the fragments of a recreated activity itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new MainFragment(), MAIN_FRAGMENT).commit();
        }
    }

    public void startPurchase() {
        checkout.startPurchaseFlow(ProductTypes.IN_APP, CommonConstants.PREMIUM_SKU, null, new EmptyRequestListener<Purchase>() {
            @Override
            public void onSuccess(@Nonnull Purchase purchase) {
                // The flag is saved before the event is posted, so subscribers that read the
                // preference see the new value.
                PreferencesUtil.savePrefs(MainActivity.this, CommonConstants.KEY_BUY_PREMIUM, true);
                EventBus.getDefault().post(new OnPremiumSetEvent());
            }

            @Override
            public void onError(int response, @Nonnull Exception e) {
                Toast.makeText(MainActivity.this, "Error occurred:" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showMarketingTab() {
        // Being on the back stack lets Back return to MainFragment.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new MarketingFragment())
                .addToBackStack(null).commit();
    }

    /**
     * The colour buttons of MainFragment's layout name this method; the fragment opens the picker.
     */
    public void onColorChange(View view) {
        ((MainFragment) getSupportFragmentManager().findFragmentByTag(MAIN_FRAGMENT)).onColorChange(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The checkout reads the purchase flow's result from here; without this call the purchase
        // listener would not be told.
        checkout.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        checkout.stop();
        super.onDestroy();
    }
}
