package com.solbelor.payment.checkout;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.solbelor.payment.global2.R;

public class ResponseHandler
{
  static PurchaseObserver observer;
  
  public static synchronized void setObserver(PurchaseObserver observer)
  {
    ResponseHandler.observer = observer;
  }
  
  public static void notifyBillingSupported(boolean supported)
  {
    if (observer != null) {
      observer.onBillingSupported(supported);
    }
  }
  
  public static void startPendingIntent(PendingIntent pendingIntent, Intent intent)
  {
    if (observer == null)
    {
      Log.d("ResponseHandler", "UI is not running");
      return;
    }
    
    observer.startPendingIntent(pendingIntent, intent);
  }
  
  public static void postPurchaseState(Context context, PurchaseState purchaseState, String productId, long purchaseTime, String developerPayload)
  {
    new Thread(new PurchaseStateDispatcher(purchaseState, context, productId, purchaseTime, developerPayload)).start();
  }
  
  public static void showCancelledNotification(Context context)
  {
    NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE); 
    
    int icon = R.drawable.felpay_icon;
    
    CharSequence tickerText = "Transaction had been cancelled";
    long when = System.currentTimeMillis();
    Intent intent = new Intent();
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
    CharSequence contentTitle = "Transaction has been cancelled"; 
    CharSequence contentText = "Please check your google checkout account for details.";  
    PendingIntent contentIntent = PendingIntent.getActivity(context, R.string.felpay_app_name, intent, PendingIntent.FLAG_UPDATE_CURRENT); 
    
    Notification notification = new Notification.Builder(context).setSmallIcon(icon)
      .setTicker(tickerText).setWhen(when).setAutoCancel(true)
      .setContentTitle(contentTitle).setContentText(contentText).setContentIntent(contentIntent).build();
    
    nm.notify(R.string.felpay_app_name, notification);
  }
  
  public static void notifyResponseCode(ResponseCode responseCode)
  {
    if (observer != null) {
      observer.onResponseCode(responseCode);
    }
  }
}
