package com.solbelor.payment.checkout;

import android.content.Context;

import com.solbelor.pay.PayInfo;
import com.solbelor.pay.PayUtil;
import com.solbelor.payment.global2.Felpay;
import com.solbelor.payment.global2.PayLog;
import com.solbelor.util.prefs.PreferenceStore;

final class PurchaseStateDispatcher implements Runnable
{
  private final Context context;
  private final PurchaseState state;
  private final String productId;
  private final String developerPayload;
  private final long purchaseTime;
  
  PurchaseStateDispatcher(PurchaseState purchaseState, Context context, String productId, long purchaseTime, String developerPayload)
  {
    state = purchaseState;
    this.context = context;
    this.productId = productId;
    this.purchaseTime = purchaseTime;
    this.developerPayload = developerPayload;
  }

  public final void run()
  {
    if(state == PurchaseState.PURCHASED) {
      PayLog.logIfEnabled("Cehckout Purchsed");
      if(Felpay.payInfo == null) {
        // Rebuild the pay info from the stored preferences.
        PayInfo payInfo = new PayInfo();
        payInfo.packageName = PreferenceStore.getString(context, "packageName", "");
        payInfo.title = PreferenceStore.getString(context, "title", "");
        payInfo.description = PreferenceStore.getString(context, "desc", "");
        payInfo.pid = PreferenceStore.getString(context, "pid", "");
        payInfo.count = PreferenceStore.getInt(context, "count");
        payInfo.price = PreferenceStore.getFloat(context, "price");
        payInfo.index = PreferenceStore.getInt(context, "index");
        Felpay.payInfo = payInfo;
      }
      PayUtil.sendPaymentResult(Felpay.payInfo, context);
    }
    else if(state == PurchaseState.CANCELED) {
      PayLog.logIfEnabled("Cehckout Canceled");
      ResponseHandler.showCancelledNotification(context);
    }
    synchronized (ResponseHandler.class)
    {
      if (ResponseHandler.observer != null)
        ResponseHandler.observer.postPurchaseState(state, productId, purchaseTime, developerPayload);
    }
  }
}
