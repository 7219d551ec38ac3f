/* Stand-in for the Google ad view (an outside ad SDK): keeps what it is given, shows no ads. */
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
  public final f size;
  public final String adUnitId;
  public b listener;

  public AdView(Activity activity, f size, String adUnitId) {
    super(activity);
    this.size = size;
    this.adUnitId = adUnitId;
  }

  public void a(b listener) {
    this.listener = listener;
  }
}
