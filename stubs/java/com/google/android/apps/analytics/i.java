/* Stand-in for the Google Analytics tracker: keeps its account and the page views, sends nothing. */
package com.google.android.apps.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class i {
  private static final i instance = new i();
  public String accountId;
  public final List<String> pageViews = new ArrayList<String>();
  public int dispatches;

  public static i a() {
    return instance;
  }

  public void a(String accountId, Context context) {
    this.accountId = accountId;
  }

  public void a(String page) {
    pageViews.add(page);
  }

  public void b() {
    dispatches++;
  }

  public void d() {
  }
}
