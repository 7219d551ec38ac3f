package com.solbelor.payment.checkout;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.android.vending.billing.IMarketBillingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

public class BillingService extends Service implements ServiceConnection {
  static LinkedList pendingRequests = new LinkedList();
  static HashMap requestsById = new HashMap();
  static IMarketBillingService billingService = null;

  public final void attach(Context context) {
    attachBaseContext(context);
  }

  public IBinder onBind(Intent intent) {
    return null;
  }

  public void onStart(Intent intentr, int start) {
    try {
      String action = intentr.getAction();

      if ("com.example.dungeons.CONFIRM_NOTIFICATION".equals(action)) {
        String[] notifyIds = intentr.getStringArrayExtra("notification_id");
        confirmNotifications(start, notifyIds);
      } else if ("com.example.dungeons.GET_PURCHASE_INFORMATION".equals(action)) {
        String notifyId = intentr.getStringExtra("notification_id");
        String[] notifyIds = { notifyId };
        new GetPurchaseInformationRequest(this, start, notifyIds).runRequest();
      } else if ("com.android.vending.billing.PURCHASE_STATE_CHANGED".equals(action)) {
        String signedData = intentr.getStringExtra("inapp_signed_data");
        String signature = intentr.getStringExtra("inapp_signature");
        ArrayList purchases = PurchaseVerifier.verifyAndParseOrders(signedData, signature);

        if (purchases == null) {
          return;
        }

        ArrayList notifyList = new ArrayList();
        Iterator i = purchases.iterator();
        while (i.hasNext()) {
          Purchase purchase = (Purchase)i.next();
          if (purchase.notificationId != null) {
            notifyList.add(purchase.notificationId);
          }
          PurchaseState purchaseState = purchase.purchaseState;
          String productId = purchase.productId;
          long purchaseTime = purchase.purchaseTime;
          String developerPayload = purchase.developerPayload;
          ResponseHandler.postPurchaseState(this, purchaseState, productId, purchaseTime, developerPayload);
        }

        if (!notifyList.isEmpty()) {
          String[] notifyIds = (String[])notifyList.toArray(new String[notifyList.size()]);
          confirmNotifications(start, notifyIds);
        }
      } else if ("com.android.vending.billing.RESPONSE_CODE".equals(action)) {
        long requestId = intentr.getLongExtra("request_id", -1L);
        int responseCodeIndex = intentr.getIntExtra("response_code", ResponseCode.RESULT_ERROR.ordinal());
        ResponseCode responseCode = ResponseCode.fromCode(responseCodeIndex);

        BillingRequest request = (BillingRequest)requestsById.get(Long.valueOf(requestId));
        if (request != null) {
          Log.d("BillingService", request.getClass().getSimpleName() + ": " + responseCode);
          request.onResponseCode(responseCode);
        }
        requestsById.remove(Long.valueOf(requestId));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  final boolean bindMarketService()
  {
    boolean bound = true;
    try {
      Log.i("BillingService", "binding to Market billing service");
      bound = bindService(new Intent(
        "com.android.vending.billing.MarketBillingService.BIND"), 
        this, Context.BIND_AUTO_CREATE);
      if (!bound)
        Log.e("BillingService", "Could not bind to service.");
    }
    catch (SecurityException e)
    {
      Log.e("BillingService", "Security exception: " + e);
      bound = false;
    }

    return bound;
  }

  public final void unbindMarketService() {
    try {
      unbindService(this);
    }
    catch (IllegalArgumentException e)
    {
    }
  }
  public final boolean checkBillingSupported() {
    return new CheckBillingRequest(this).runRequest();
  }
  public final boolean requestPurchase(String productId) {
    PurchaseRequest purchaseRequest = new PurchaseRequest(this, productId);

    return purchaseRequest.runRequest();
  }

  private boolean confirmNotifications(int startId, String[] notifyIds) {
    ConfirmNotificationsRequest confirmRequest = new ConfirmNotificationsRequest(this, startId, notifyIds);
    return confirmRequest.runRequest();
  }

  public void onServiceConnected(ComponentName name, IBinder binder) {
    Log.d("BillingService", "Billing service connected");
    billingService = IMarketBillingService.Stub.asInterface(binder);
    int lastStartId = -1;
    while (true) {
      BillingRequest request = (BillingRequest)pendingRequests.peek();
      if (request == null) {
        break;
      }
      if (request.runIfConnected()) {
        pendingRequests.remove();
        if (lastStartId < request.getStartId()) {
          lastStartId = request.getStartId();
        }
      } else {
        bindMarketService();
        return;
      }
    }
    if (lastStartId >= 0) {
      Log.i("BillingService", "stopping service, startId: " + lastStartId);
      stopSelf(lastStartId);
    }
  }

  public void onServiceDisconnected(ComponentName name) {
    Log.w("BillingService", "Billing service disconnected");
    billingService = null;
  }
}
