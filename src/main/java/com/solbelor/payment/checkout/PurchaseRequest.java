package com.solbelor.payment.checkout;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

public final class PurchaseRequest
  extends BillingRequest
{
  final BillingService service;
  public final String itemId;
  public final String developerPayload;
  
  public PurchaseRequest(BillingService service, String productId)
  {
    super(service, -1);
    this.service = service;
    itemId = productId;
    developerPayload = null;
  }
  
  @Override
  protected final long execute()
    throws RemoteException
  {
    Bundle request = makeRequestBundle("REQUEST_PURCHASE");
    request.putString("ITEM_ID", itemId);
    if (developerPayload != null) {
      request.putString("DEVELOPER_PAYLOAD", developerPayload);
    }
    Bundle response = BillingService.billingService.sendBillingRequest(request);
    PendingIntent pendingIntent = (PendingIntent)response.getParcelable("PURCHASE_INTENT");
    if (pendingIntent == null)
    {
      Log.e("BillingService", "Error with requestPurchase");
      return BillingConstants.defaultRequestId;
    }
    
    ResponseHandler.startPendingIntent(pendingIntent, new Intent());
    return response.getLong("REQUEST_ID", BillingConstants.defaultRequestId);
  }
  
  @Override
  protected final void onResponseCode(ResponseCode responseCode)
  {
    ResponseHandler.notifyResponseCode(responseCode);
  }
}
