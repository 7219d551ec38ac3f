/*
 * Asks Market for the purchase details behind the given notification ids. Each request gets its
 * own random nonce, drawn from one SecureRandom shared by all requests.
 */
package com.solbelor.payment.checkout;

import android.os.Bundle;
import android.os.RemoteException;

import java.security.SecureRandom;

final class GetPurchaseInformationRequest
  extends BillingRequest
{
  private static final SecureRandom random = new SecureRandom();
  final String[] notifyIds;

  public GetPurchaseInformationRequest(BillingService service, int startId, String[] notifyIds)
  {
    super(service, startId);
    this.notifyIds = notifyIds;
  }

  @Override
  protected final long execute()
    throws RemoteException
  {
    Bundle request = makeRequestBundle("GET_PURCHASE_INFORMATION");
    request.putLong("NONCE", random.nextLong());
    request.putStringArray("NOTIFY_IDS", notifyIds);
    Bundle response = BillingService.billingService.sendBillingRequest(request);
    logResponse("getPurchaseInformation", response);
    // A response without REQUEST_ID yields BillingConstants.defaultRequestId. BillingRequest
    // records the request only if that id is not negative.
    return response.getLong("REQUEST_ID", BillingConstants.defaultRequestId);
  }
}
