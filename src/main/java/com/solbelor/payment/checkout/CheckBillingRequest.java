package com.solbelor.payment.checkout;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

final class CheckBillingRequest
  extends BillingRequest
{
  final BillingService service;
  
  public CheckBillingRequest(BillingService service)
  {
    super(service, -1);
    this.service = service;
  }
  
  @Override
  protected final long execute()
    throws RemoteException
  {
    Bundle request = makeRequestBundle("CHECK_BILLING_SUPPORTED");
    
    Bundle response = BillingService.billingService.sendBillingRequest(request);
    int responseCodeIndex = response.getInt("RESPONSE_CODE");
    ResponseCode responseCode = ResponseCode.fromCode(responseCodeIndex);
    Log.i("BillingService", "CheckBillingSupported response code: " + responseCode);
    
    boolean billingSupported = responseCode == ResponseCode.RESULT_OK;
    ResponseHandler.notifyBillingSupported(billingSupported);
    
    return BillingConstants.defaultRequestId;
  }
}
