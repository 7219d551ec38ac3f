package com.solbelor.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;

import com.solbelor.util.EncodingUtil;
import com.solbelor.util.GameConfig;
import com.solbelor.util.StringUtil;

import java.io.UnsupportedEncodingException;

public class PayUtil {

  public static Activity activity;

  static {
    System.loadLibrary("fXs1");
  }

  private static String installTitle = "Install Safe Payment";

  private static String installMessage = "Please install safe payment plugin before you buying virtual goods.";

  private static String installButton = "Install";

  private static String cancelButton = "Cancel";

  private static BitmapDrawable icon = null;


  public static void setActivity(Activity a) {
    activity = a;
  }

  public static Intent buildIntent(PayInfo payInfo) {
    Intent intent = new Intent();

    // The pay fields are joined with ':' and encoded into a single extra.
    StringBuilder temp = new StringBuilder().append(payInfo.packageName).append(":").append(payInfo.title).append(":").append(payInfo.description);
    temp.append(":").append(payInfo.pid).append(":").append(payInfo.count).append(":").append(payInfo.price).append(":").append(payInfo.index);
    intent.putExtra("PARAM_CONTENT", EncodingUtil.encode(temp.toString().getBytes()));
    intent.putExtra("PARAM_TYPE", payInfo.type);
    intent.putExtra("PARAM_ENABLE_TYPE_ARRAY", payInfo.enableTypes);

    return intent;
  }

  public static PayInfo parseIntent(Intent intent) throws UnsupportedEncodingException {
    String temp = intent.getStringExtra("PARAM_CONTENT");
    String payInfo = new String(EncodingUtil.decode(temp));
    PayInfo payr = new PayInfo();
    String[] parameters = payInfo.split(":");
    payr.packageName = parameters[0];
    payr.title = parameters[1];
    payr.description = parameters[2];
    payr.pid = parameters[3];
    payr.count = Integer.parseInt(parameters[4]);
    payr.price = Float.parseFloat(parameters[5]);
    payr.index = Integer.parseInt(parameters[6]);
    payr.type = intent.getIntExtra("PARAM_TYPE", 1);
    payr.enableTypes = intent.getIntArrayExtra("PARAM_ENABLE_TYPE_ARRAY");
    return payr;
  }

  public static void sendPaymentResult(PayInfo payInfo, Context context) {
    Intent local = buildIntent(payInfo);
    local.setAction("com.solbelor.payment.return");
    if (StringUtil.isEmpty(payInfo.packageName))
      local.setPackage(context.getPackageName());
    else
      local.setPackage(payInfo.packageName);
    String key = new StringBuilder().append(System.currentTimeMillis()).toString();
    local.putExtra("PARAM_KEY", key);
    local.putExtra("PARAM_TOKEN", jniEncodeToken(key, "" + payInfo.price, payInfo.title, payInfo.description, payInfo.packageName));
    local.putExtra("PARAM_RESULT", 1);
    context.sendBroadcast(local);

    if (!GameConfig.isReportDisabled())
      (new PaymentReportThread(payInfo.packageName, context, payInfo.price)).start();

    if (activity != null)
      activity.finish();
  }

  protected static native String jniEncodeToken(String key, String price, String title, String description, String packageName);

}
