package com.solbelor.payment.checkout;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;
import android.util.Log;

import java.lang.reflect.Method;

public abstract class PurchaseObserver
{
  private static final Class[] startIntentSenderArgTypes = { IntentSender.class, Intent.class, Integer.TYPE, Integer.TYPE, Integer.TYPE };

  private final Activity activity;
  private Method startIntentSenderMethod;
  private Object[] invokeArgs = new Object[5];
  private final Handler handler;

  public PurchaseObserver(Activity activity, Handler handler)
  {
    this.activity = activity;
    this.handler = handler;

    initCompatibilityLayer();
  }

  // Looks up Activity.startIntentSender by reflection; it is absent on older platforms.
  private void initCompatibilityLayer() {
    try {
      startIntentSenderMethod = this.activity.getClass().getMethod(
        "startIntentSender", startIntentSenderArgTypes);
    } catch (SecurityException e) {
      startIntentSenderMethod = null;
    } catch (NoSuchMethodException e) {
      startIntentSenderMethod = null;
    }
  }

  void startPendingIntent(PendingIntent pendingIntent, Intent intent) {
    if (startIntentSenderMethod != null)
      try {
        invokeArgs[0] = pendingIntent.getIntentSender();
        invokeArgs[1] = intent;
        invokeArgs[2] = Integer.valueOf(0);
        invokeArgs[3] = Integer.valueOf(0);
        invokeArgs[4] = Integer.valueOf(0);
        startIntentSenderMethod.invoke(activity, invokeArgs);
      }
      catch (Exception e) {
        Log.e("PurchaseObserver", "error starting activity", e);
      }
    else
      try
      {
        pendingIntent.send(activity, 0, intent);
      } catch (PendingIntent.CanceledException e) {
        Log.e("PurchaseObserver", "error starting activity", e);
      }
  }

  void postPurchaseState(PurchaseState purchaseState, String productId, long purchaseTime, String developerPayload) {
    Runnable runnable = new PurchaseStateTask(this, purchaseState, productId, purchaseTime, developerPayload);
    handler.post(runnable);
  }

  public abstract void onBillingSupported(boolean supported);

  public abstract void onPurchaseStateChanged(PurchaseState purchaseState);

  public abstract void onResponseCode(ResponseCode responseCode);
}
