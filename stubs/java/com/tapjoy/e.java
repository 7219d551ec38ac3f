/* Stand-in for the Tapjoy connect SDK: keeps the app id and secret it is given. */
package com.tapjoy;

import android.content.Context;

public final class e {
  public static String appId;
  public static String secret;

  public static void a(Context context, String appId, String secret) {
    e.appId = appId;
    e.secret = secret;
  }
}
