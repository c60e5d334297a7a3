/*
 * Builds the watch's top-level settings menu and, on Wear 2 devices without premium, checks the
 * billing inventory for the premium purchase. onCreate starts an ActivityCheckout and asks for all
 * purchases. InventoryCallback then either stores and sends the purchase flag, or rebuilds the
 * menu. loadSettingItems always adds three rows, adds a marketing row on Wear 2, and adds a
 * premium row only when ConfigData reports no premium.
 */
package watch.richface.androidwear.fury.activity;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import org.solovyev.android.checkout.ActivityCheckout;
import org.solovyev.android.checkout.Billing;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.Inventory;

import watch.richface.androidwear.fury.R;
import watch.richface.androidwear.fury.application.RichfaceApplication;
import watch.richface.androidwear.fury.settings.PendingIntentSettingsItem;
import watch.richface.androidwear.fury.settings.SettingsItem;
import watch.richface.androidwear.fury.util.WearDeviceUtil;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.util.Sender;

/**
 * Main Settings Activity, option to open Settings, Customize Activity and more Settings on Phone.
 */
public class MainSettingsActivity extends BaseSettingsWearableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * Check the SKU Purchase
         */
        Billing billing = RichfaceApplication.get(MainSettingsActivity.this).getBilling();
        // Both conditions must hold; for example, a premium user on Wear 2 never starts the
        // checkout, and neither does a user on an older Wear version.
        if (WearDeviceUtil.isWear2() && !ConfigData.get().isPremium()) {
            ActivityCheckout checkout = Checkout.forActivity(this, billing);
            checkout.start();
            // start is called before loadInventory so the checkout is running when the request is
            // made; the result comes back later through InventoryCallback, not before onCreate
            // returns.
            checkout.loadInventory(Inventory.Request.create().loadAllPurchases(),
                                   new InventoryCallback());
        }
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.title_settings_configuration);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public void loadSettingItems() {
        // A new list is built on each call, so the premium row depends on what ConfigData reports
        // at that moment.
        List<SettingsItem> settingsItemList = new ArrayList<>();
        /**
         * Open Customize Activity
         */
        settingsItemList.add(new PendingIntentSettingsItem(R.drawable.ic_settings_customize,
                                                           getString(R.string.title_settings_customize),
                                                           getIntent(this, CustomizeActivity.class),
                                                           null));
        /**
         * Open Settings Activity
         */
        settingsItemList.add(
                new PendingIntentSettingsItem(R.drawable.ic_settings, getString(R.string.title_settings), getIntent(this, SettingsActivity.class), null));
        /**
         * Open Settings on the phone
         */
        settingsItemList.add(new PendingIntentSettingsItem(R.drawable.ic_settings_phone_settings,
                                                           getString(R.string.title_settings_more_settings),
                                                           getIntent(MainSettingsActivity.this, MoreSettingsOnPhoneActivity.class),
                                                           null));
        // On Wear 2 the menu has four rows, or five when not premium; earlier versions get only
        // the first three.
        if (WearDeviceUtil.isWear2()) {
            /**
             * Open Marketing Activity
             */
            settingsItemList.add(
                    new PendingIntentSettingsItem(R.drawable.ic_settings_watchfaces, getString(R.string.title_settings_more_watchfaces), getIntent(this, MarketingActivity.class), null));
            if (!ConfigData.get().isPremium()) {
                /**
                 * Open Premium Activity
                 */
                settingsItemList.add(
                        new PendingIntentSettingsItem(R.drawable.ic_settings_premium, getString(R.string.title_settings_premium), getIntent(this, PremiumActivity.class), null));
            }
        }
        settingItemListView.setSettingsItems(settingsItemList);
    }

    /**
     * Handles the inventory requested in onCreate and looks only at the "inapp" product.
     */
    private class InventoryCallback implements Inventory.Callback {
        @Override
        public void onLoaded(@Nonnull Inventory.Products products) {
            Inventory.Product product = products.get("inapp");
            Log.d("BaseSettingsWActivity", "onLoaded: " + product.id);
            // When billing is unsupported it returns early, without saving anything and without
            // rebuilding the menu.
            if (!product.supported) {
                // billing is not supported, user can't purchase anything
                return;
            }
            // check individual purchase
            if (product.isPurchased("premium_fury_sku")) {
                // The purchase is saved locally under BUY_PREMIUM and then sent through Sender
                // under the same key; the menu is not rebuilt on this path.
                PreferencesUtil.savePrefs(MainSettingsActivity.this, "BUY_PREMIUM", true);
                Sender.sendData(MainSettingsActivity.this, "BUY_PREMIUM", true);
            } else {
                // No premium purchase was found, so the menu is rebuilt from ConfigData, which
                // keeps the premium row while isPremium is false.
                loadSettingItems();
            }

        }
    }
}
