package com.solbelor.payment.checkout;

import android.os.Bundle;
import android.os.RemoteException;

final class ConfirmNotificationsRequest
  extends BillingRequest
{
  final BillingService service;
  final String[] notificationIds;
  
  public ConfirmNotificationsRequest(BillingService service, int startId, String[] notificationIds)
  {
    super(service, startId);
    this.service = service;
    this.notificationIds = notificationIds;
  }
  
  @Override
  protected final long execute()
    throws RemoteException
  {
    Bundle request = makeRequestBundle("CONFIRM_NOTIFICATIONS");
    request.putStringArray("NOTIFY_IDS", notificationIds);
    Bundle response = BillingService.billingService.sendBillingRequest(request);
    logResponse("confirmNotifications", response);
    return response.getLong("REQUEST_ID", BillingConstants.defaultRequestId);
  }
}
