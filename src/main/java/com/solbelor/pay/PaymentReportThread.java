package com.solbelor.pay;

import android.content.Context;

import com.solbelor.rpc.client.PaymentRpcClient;
import com.solbelor.rpc.error.RpcException;
import com.solbelor.util.DeviceUtil;
import com.solbelor.util.StringUtil;

import java.util.Locale;

final class PaymentReportThread
  extends Thread
{
  private final String appId;
  private final Context context;
  private final float price;
  
  PaymentReportThread(String appId, Context context, float price)
  {
    this.appId = appId;
    this.context = context;
    this.price = price;
  }
  
  public final void run()
  {
    try
    {
      String language = Locale.getDefault().getDisplayLanguage();
      String country = Locale.getDefault().getCountry();
      if (StringUtil.isEmpty(appId))
      {
        PaymentRpcClient.instance.submitPayment(context
          .getPackageName(), 
          DeviceUtil.getDeviceId(context), 
          language, 
          country, price);
        return;
      }
      PaymentRpcClient.instance.submitPayment(appId, 
        DeviceUtil.getDeviceId(context), 
        language, 
        country, price);
    }
    catch (RpcException e)
    {
      e.printStackTrace();
    }
  }
}
