/*
 * Sells the premium in-app product on the watch and keeps the stored BUY_PREMIUM flag in step with
 * the billing state. onCreate starts a Checkout on the application's billing object and loads all
 * purchases. InventoryCallback then writes true or false depending on whether premium_fury_sku is
 * owned. Tapping the payment icon or text starts the purchase flow, and PurchaseListener marks
 * premium on success or shows the error. The checkout is started in onCreate, receives activity
 * results, and is stopped in onDestroy.
 */
package watch.richface.androidwear.fury.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.activity.WearableActivity;
import android.util.Log;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import javax.annotation.Nonnull;

import org.solovyev.android.checkout.ActivityCheckout;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.EmptyRequestListener;
import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.ProductTypes;
import org.solovyev.android.checkout.Purchase;

import watch.richface.androidwear.fury.R;
import watch.richface.androidwear.fury.application.RichfaceApplication;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.util.Sender;

public class PremiumActivity extends WearableActivity {

  private static final String TAG = "PremiumActivity";
  /**
   * Set in onCreate; buyPremium, onActivityResult and onDestroy all assume it is already created.
   */
  private ActivityCheckout mCheckout;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_premium);
    ButterKnife.bind(this);
    mCheckout = Checkout.forActivity(this, RichfaceApplication.get(this).getBilling());
    mCheckout.start();
    mCheckout.loadInventory(Inventory.Request.create()
        .loadAllPurchases(), new InventoryCallback());
  }

  /**
   * Both the icon and the text start the same purchase flow.
   */
  @OnClick({ R.id.img_payment_icon, R.id.txt_google_payment })
  public void buyPremium() {
    // Uses the same SKU string that InventoryCallback checks, so a completed purchase is
    // recognised when the inventory loads next time.
    mCheckout.startPurchaseFlow(ProductTypes.IN_APP, "premium_fury_sku", null,
        new PurchaseListener());
  }

  private void setNotPremium() {
    PreferencesUtil.savePrefs(this, "BUY_PREMIUM", false);
  }

  /**
   * Reached both after a purchase and whenever the loaded inventory already shows the SKU as
   * owned. In the second case, opening the screen as a premium user shows the thank-you toast and
   * closes it at once. The flag is saved locally and also passed to Sender.sendData under the same
   * key.
   */
  private void setPremium() {
    Boolean isPremium = true;
    PreferencesUtil.savePrefs(this, "BUY_PREMIUM", isPremium);
    Sender.sendData(this, "BUY_PREMIUM", isPremium);
    Toast.makeText(this, "Successfully purchased Premium. Thank You!", Toast.LENGTH_SHORT)
        .show();
    finish();
  }

  private class PurchaseListener extends EmptyRequestListener<Purchase> {
    @Override public void onSuccess(@Nonnull Purchase purchase) {
      setPremium();
    }

    @Override public void onError(int response, @Nonnull Exception e) {
      // Base listener handling runs before the stack trace is printed and the message is shown.
      super.onError(response, e);
      e.printStackTrace();
      Toast.makeText(PremiumActivity.this, "Error occurred:" + e.getMessage(), Toast.LENGTH_SHORT)
          .show();
    }
  }

  @Override
  protected void onDestroy() {
    mCheckout.stop();
    super.onDestroy();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Forwards the result so the checkout can complete a purchase flow that returned through
    // onActivityResult.
    mCheckout.onActivityResult(requestCode, resultCode, data);
    super.onActivityResult(requestCode, resultCode, data);
  }

  private class InventoryCallback implements Inventory.Callback {
    @Override public void onLoaded(@Nonnull Inventory.Products products) {
      // Only the in-app product type is inspected, even though all purchases were requested.
      final Inventory.Product product = products.get(ProductTypes.IN_APP);
      Log.d(TAG, "onLoaded: " + product.id);
      // When billing is unsupported, the stored flag is left as it was.
      if (!product.supported) {
        Toast.makeText(PremiumActivity.this, "In-app billing is not supported!", Toast.LENGTH_SHORT)
            .show();
        return;
      }
      if (product.isPurchased("premium_fury_sku")) {
        setPremium();
      } else {
        setNotPremium();
      }
    }
  }
}
