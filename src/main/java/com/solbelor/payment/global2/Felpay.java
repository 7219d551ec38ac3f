/*
 * Activity that starts one Market purchase for the item described by its launching intent.
 * onCreate parses the intent into payInfo, stores the item's fields in PreferenceStore, registers
 * an observer with ResponseHandler and starts the billing-support check. Once support is
 * confirmed, the observer requests the purchase for payInfo.pid. The activity finishes on a bad
 * intent, on unsupported billing or on any response code other than RESULT_OK. onDestroy unbinds
 * the Market service.
 */
package com.solbelor.payment.global2;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.solbelor.pay.PayInfo;
import com.solbelor.pay.PayUtil;
import com.solbelor.payment.checkout.BillingService;
import com.solbelor.payment.checkout.PurchaseObserver;
import com.solbelor.payment.checkout.PurchaseState;
import com.solbelor.payment.checkout.ResponseCode;
import com.solbelor.payment.checkout.ResponseHandler;
import com.solbelor.util.prefs.PreferenceStore;

public class Felpay extends Activity {

  /**
   * Static, so it outlives the activity and is replaced by each successful parse.
   */
  public static PayInfo payInfo;

  private BillingService billingService;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    PayUtil.setActivity(this);
    try {
      payInfo = PayUtil.parseIntent(getIntent());
    } catch (Exception e) {
      PayLog.logIfEnabled("Bad pay intent: " + e);
      finish();
      return;
    }
    // A copy of the item kept outside the static field; type and enableTypes are not stored. When
    // read back missing, count and index give 0 and price gives 0f.
    PreferenceStore.putString(this, "packageName", payInfo.packageName);
    PreferenceStore.putString(this, "title", payInfo.title);
    PreferenceStore.putString(this, "desc", payInfo.description);
    PreferenceStore.putString(this, "pid", payInfo.pid);
    PreferenceStore.putInt(this, "count", payInfo.count);
    PreferenceStore.putFloat(this, "price", payInfo.price);
    PreferenceStore.putInt(this, "index", payInfo.index);

    // Set before the billing check so that an observer is already in place for any reply to it.
    ResponseHandler.setObserver(new FelpayObserver(this, new Handler()));
    billingService = new BillingService();
    billingService.attach(this);
    // If the check cannot be started, the activity ends at once.
    if (!billingService.checkBillingSupported()) {
      finish();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (billingService != null) {
      billingService.unbindMarketService();
    }
  }

  private final class FelpayObserver extends PurchaseObserver {

    FelpayObserver(Activity activity, Handler handler) {
      super(activity, handler);
    }

    @Override
    public void onBillingSupported(boolean supported) {
      if (supported) {
        // The purchase is requested only after billing support is confirmed.
        billingService.requestPurchase(payInfo.pid);
      } else {
        finish();
      }
    }

    @Override
    public void onPurchaseStateChanged(PurchaseState purchaseState) {
      PayLog.logIfEnabled("Purchase state: " + purchaseState);
    }

    @Override
    public void onResponseCode(ResponseCode responseCode) {
      if (responseCode != ResponseCode.RESULT_OK) {
        finish();
      }
    }
  }
}
