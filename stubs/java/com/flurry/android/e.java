/* Stand-in for the Flurry analytics SDK: counts the sessions it is told of. */
package com.flurry.android;

import android.content.Context;

public final class e {
  public static String apiKey;
  public static int openSessions;

  public static void a(Context context, String apiKey) {
    e.apiKey = apiKey;
    openSessions++;
  }

  public static void a(Context context) {
    openSessions--;
  }
}
