/*
 * Stand-in for the Market's in-app billing service (not rebuilt here). It answers the app's
 * requests and never reports a purchase: REQUEST_PURCHASE is answered as unpaid, by a
 * RESPONSE_CODE broadcast of RESULT_USER_CANCELED for that request.
 */
package standin;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IMarketBillingService;

import java.util.ArrayList;
import java.util.List;

public class MarketStandIn extends IMarketBillingService.Stub {

  private final Context context;
  private long nextRequestId = 1;
  /** The requests received, in order, for a caller to read. */
  public final List<Bundle> requests = new ArrayList<Bundle>();

  public MarketStandIn(Context context) {
    this.context = context;
  }

  @Override
  public synchronized Bundle sendBillingRequest(Bundle request) {
    requests.add(request);
    String method = request.getString("BILLING_REQUEST");
    Bundle response = new Bundle();
    response.putInt("RESPONSE_CODE", 0);
    if ("CHECK_BILLING_SUPPORTED".equals(method)) {
      return response;
    }
    long requestId = nextRequestId++;
    response.putLong("REQUEST_ID", requestId);
    if ("REQUEST_PURCHASE".equals(method)) {
      Intent checkout = new Intent(Intent.ACTION_VIEW);
      checkout.setPackage(context.getPackageName());
      response.putParcelable("PURCHASE_INTENT",
          PendingIntent.getActivity(context, (int) requestId, checkout, PendingIntent.FLAG_UPDATE_CURRENT));
      Intent answer = new Intent("com.android.vending.billing.RESPONSE_CODE");
      answer.setPackage(request.getString("PACKAGE_NAME"));
      answer.putExtra("request_id", requestId);
      answer.putExtra("response_code", 1);
      context.sendBroadcast(answer);
    }
    return response;
  }
}
