/* Stand-in for the AirAD ad view (an outside ad SDK): keeps what it is given, shows no ads. */
package com.mt.airad;

import android.content.Context;
import android.view.View;

public class AirAD extends View {
  public static String appKey;
  public a_2 listener;
  public boolean requested;

  public static void a(String key) {
    appKey = key;
  }

  public AirAD(Context context) {
    super(context);
  }

  public void a() {
    requested = true;
  }

  public void a(a_2 listener) {
    this.listener = listener;
  }
}
