/*
 * Base of one billing call to the Market binder held in BillingService's static fields. runRequest
 * tries to send at once, and if no binder is held it asks BillingService to bind and queues itself
 * in pendingRequests. A subclass's execute sends the bundle. A returned id that is not negative
 * maps the request in requestsById, and startId ties it back to the service start it came from.
 */
package com.solbelor.payment.checkout;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

abstract class BillingRequest
{
  private final BillingService service;
  private final int startId;

  public BillingRequest(BillingService service, int startId)
  {
    this.service = service;
    this.startId = startId;
  }

  public int getStartId()
  {
    return startId;
  }

  public boolean runRequest()
  {
    if (runIfConnected()) {
      return true;
    }
    // True here means queued, not sent.
    if (service.bindMarketService()) {
      BillingService.pendingRequests.add(this);
      return true;
    }
    return false;
  }

  public boolean runIfConnected()
  {
    if (BillingService.billingService == null) {
      return false;
    }
    try {
      long requestId = execute();
      // A negative id is not recorded, so no later response can be matched to this request.
      if (requestId >= 0) {
        BillingService.requestsById.put(Long.valueOf(requestId), this);
      }
      return true;
    } catch (RemoteException e) {
      Log.w("BillingService", "remote billing service crashed", e);
      // With the binder cleared, the next runIfConnected fails at once and runRequest binds again.
      BillingService.billingService = null;
      return false;
    }
  }

  protected Bundle makeRequestBundle(String method)
  {
    Bundle request = new Bundle();
    request.putString("BILLING_REQUEST", method);
    request.putInt("API_VERSION", 1);
    request.putString("PACKAGE_NAME", service.getPackageName());
    return request;
  }

  protected void logResponse(String method, Bundle response)
  {
    ResponseCode responseCode = ResponseCode.fromCode(response.getInt("RESPONSE_CODE"));
    Log.i("BillingService", method + " received " + responseCode);
  }

  protected abstract long execute() throws RemoteException;

  protected void onResponseCode(ResponseCode responseCode)
  {
  }
}
