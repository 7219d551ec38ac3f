/*
 * Forwards each broadcast it receives to BillingService as a start command carrying the same
 * extras. A Market IN_APP_NOTIFY is renamed to the GET_PURCHASE_INFORMATION action; any other
 * action is passed on unchanged.
 */
package com.solbelor.payment.checkout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BillingReceiver extends BroadcastReceiver
{
  @Override
  public void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    Intent service = new Intent(context, BillingService.class);
    if ("com.android.vending.billing.IN_APP_NOTIFY".equals(action)) {
      service.setAction("com.example.dungeons.GET_PURCHASE_INFORMATION");
    } else {
      service.setAction(action);
    }
    service.putExtras(intent);
    context.startService(service);
  }
}
