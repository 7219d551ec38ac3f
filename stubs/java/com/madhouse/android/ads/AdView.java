/* Stand-in for the Madhouse ad view (an outside ad SDK): keeps what it is given, shows no ads. */
package com.madhouse.android.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
  public final String appId;
  public f listener;

  public AdView(Context context, String appId) {
    super(context);
    this.appId = appId;
  }

  public void a(f listener) {
    this.listener = listener;
  }
}
