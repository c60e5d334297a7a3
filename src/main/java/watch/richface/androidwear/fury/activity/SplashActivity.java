/*
 * Shows a splash screen and records that first use is over. On Wear 2 devices it also checks
 * billing and the location permission. There the checkout loads all purchases and, if
 * premium_fury_sku is owned, turns on the shared ConfigData premium flag. If fine location is not
 * granted, PermissionActivity is started after two seconds and the splash closes. Otherwise the
 * splash closes after five seconds. A permission result delivered to this activity fetches weather
 * data when granted and always finishes the activity.
 */
package watch.richface.androidwear.fury.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.wearable.activity.WearableActivity;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

import org.solovyev.android.checkout.ActivityCheckout;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.ProductTypes;

import watch.richface.androidwear.fury.R;
import watch.richface.androidwear.fury.application.RichfaceApplication;
import watch.richface.androidwear.fury.job.WeatherUpdateJobManager;
import watch.richface.androidwear.fury.util.WearDeviceUtil;
import watch.richface.shared.permission.PermissionUtil;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;

public class SplashActivity extends WearableActivity {

  private static final String TAG = "SplashActivity";
  /**
   * Only a result carrying this request code triggers the weather fetch.
   */
  public static final int LOCATION_PERMISSION_REQUEST = 1;
  /**
   * Created only on Wear 2 devices; it stays null elsewhere.
   */
  private ActivityCheckout mCheckout;



  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);
    // Written on every launch of this screen, before any device check.
    PreferencesUtil.savePrefs(this,"FIRST_USE",false);
    if (WearDeviceUtil.isWear2()) {
      mCheckout = Checkout.forActivity(this, RichfaceApplication.get(this).getBilling());
      mCheckout.start();
      mCheckout.loadInventory(Inventory.Request.create()
          .loadAllPurchases(), new Inventory.Callback() {
        @Override
        public void onLoaded(@Nonnull Inventory.Products products) {
          final Inventory.Product product = products.get(ProductTypes.IN_APP);
          Log.d(TAG, "onLoaded: " + product.id);
          // If billing is unsupported, the premium flag is left unchanged.
          if (!product.supported) {
            return;
          }

          if (product.isPurchased("premium_fury_sku")) {
            // Only ever switches premium on; an unowned SKU does not switch it off here.
            ConfigData.get().usePremium = true;
          }
        }


      });

      if (!PermissionUtil.permissionEnabled(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
        Handler handler = new Handler();
        // Waits two seconds, then hands over to PermissionActivity and closes the splash.
        handler.postDelayed(new Runnable() {
          @Override
          public void run() {
            Intent intent = new Intent(SplashActivity.this, PermissionActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            SplashActivity.this.startActivity(intent);
            finish();
          }
        }, TimeUnit.SECONDS.toMillis(2));
      } else {
        delayFinishActivity();
      }
    } else {
      delayFinishActivity();
    }
  }

  /**
   * Closes the splash five seconds after being scheduled; the Handler posts to the looper of the
   * thread running onCreate, which is the main thread.
   */
  private void delayFinishActivity() {
    new Handler().postDelayed(new Runnable() {
      @Override public void run() {
        finish();
      }
    }, TimeUnit.SECONDS.toMillis(5));
  }

  @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    Log.d(TAG, "onRequestPermissionsResult() called with: " +
        "requestCode = [" + requestCode + "], permissions = [" + permissions + "], grantResults = [" + grantResults + "]");
    // The weather fetch needs a grant in the first result and this class's request code. The
    // activity finishes whatever the outcome, including a denial.
    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      if (requestCode == LOCATION_PERMISSION_REQUEST) {
        WeatherUpdateJobManager.retrieveDataFromWearDevice();
      }
    }
    finish();
  }
}
