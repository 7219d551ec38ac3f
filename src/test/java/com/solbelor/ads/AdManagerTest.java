/*
 * Tests com.solbelor.ads.AdManager and AdConfig under Robolectric. It covers which ad views show
 * adds for a given default locale, which keys init acts on, and how one ad callback reaches every
 * shown layout. Static AdConfig fields are reset before each test and the locale is restored
 * after.
 */
package com.solbelor.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.izp.views.IZPView;
import com.mt.airad.AirAD;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

  private final Locale locale = Locale.getDefault();
  private Activity activity;

  @Before
  public void setUp() throws Exception {
    StandInServer.start();
    activity = Robolectric.setupActivity(Activity.class);
    // AdConfig keeps static state, so values left by an earlier test would change the view counts
    // and flags checked here.
    AdConfig.adManagers.clear();
    AdConfig.disabled = false;
    AdConfig.loaded = false;
    AdConfig.adPublisherId = "pub-1";
    AdConfig.googleAdUnitId = "unit-1";
    AdConfig.izpAppId = "izp-1";
    AdConfig.airAdAppKey = "air-1";
    AdConfig.madhouseAppId = "mad-1";
  }

  @After
  public void tearDown() {
    // show changes the JVM default locale; restoring it keeps later tests independent of this one.
    Locale.setDefault(locale);
  }

  private RelativeLayout show(Locale where) {
    Locale.setDefault(where);
    RelativeLayout layout = new RelativeLayout(activity);
    new AdManager(layout).show(activity);
    return layout;
  }

  @Test
  public void initStartsOnlyTheGivenServices() {
    // These static fields are reset first so the assertions see only this test's calls.
    com.tapjoy.e.appId = null;
    com.flurry.android.e.openSessions = 0;
    com.google.android.apps.analytics.i tracker = com.google.android.apps.analytics.i.a();
    tracker.pageViews.clear();

    // Empty strings count as absent. With only the first and last keys, appId stays null,
    // accountId becomes UA-1 with one page view, and openSessions goes to 1 on resume and back to
    // 0 on pause.
    AdConfig.init(activity, "UA-1", "", "", "flurry-1");
    AdConfig.onResume(activity);
    assertNull(com.tapjoy.e.appId);
    assertEquals("UA-1", tracker.accountId);
    assertEquals("/gameScreen", tracker.pageViews.get(0));
    assertEquals(1, com.flurry.android.e.openSessions);
    AdConfig.onPause(activity);
    assertEquals(0, com.flurry.android.e.openSessions);

    // With a null first key, appId and secret are set, pageViews stays at 1 and openSessions stays
    // at 0.
    AdConfig.init(activity, null, "tj-1", "secret", "");
    AdConfig.onResume(activity);
    assertEquals("tj-1", com.tapjoy.e.appId);
    assertEquals("secret", com.tapjoy.e.secret);
    assertEquals(1, tracker.pageViews.size());
    assertEquals(0, com.flurry.android.e.openSessions);
  }

  @Test
  public void chinaLocaleAddsEveryAdViewWithItsListener() {
    RelativeLayout layout = show(Locale.CHINA);
    // The order is fixed as IZP, AirAD, Madhouse, Google, and each view gets its id from AdConfig
    // and its own listener type.
    assertEquals(4, layout.getChildCount());
    IZPView izp = (IZPView) layout.getChildAt(0);
    assertEquals("izp-1", izp.appKey);
    assertTrue(izp.listener instanceof IzpAdListener);
    assertEquals("air-1", AirAD.appKey);
    assertTrue(((AirAD) layout.getChildAt(1)).listener instanceof AirAdListener);
    com.madhouse.android.ads.AdView madhouse = (com.madhouse.android.ads.AdView) layout.getChildAt(2);
    assertEquals("mad-1", madhouse.appId);
    assertTrue(madhouse.listener instanceof MadhouseAdListener);
    com.google.ads.AdView google = (com.google.ads.AdView) layout.getChildAt(3);
    assertEquals("unit-1", google.adUnitId);
    assertTrue(google.listener instanceof GoogleAdListener);
  }

  @Test
  public void elsewhereOnlyGoogleAndNothingWhenDisabled() {
    RelativeLayout layout = show(Locale.US);
    assertEquals(1, layout.getChildCount());
    assertTrue(layout.getChildAt(0) instanceof com.google.ads.AdView);

    // With disabled set, not even the Google view is added.
    AdConfig.disabled = true;
    assertEquals(0, show(Locale.US).getChildCount());
  }

  @Test
  public void googleCallbackReachesTheHandlerWhichShowsEveryManager() {
    RelativeLayout first = show(Locale.US);
    RelativeLayout second = show(Locale.US);
    // loaded and activity are set directly here instead of through init.
    AdConfig.loaded = true;
    AdConfig.activity = activity;

    ((com.google.ads.AdView) first.getChildAt(0)).listener.a();
    // Idling runs what the call posted to the main looper. Afterwards both layouts, not only the
    // one whose listener was called, hold a second view that has a listener.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(2, first.getChildCount());
    assertEquals(2, second.getChildCount());
    assertNotNull(((com.google.ads.AdView) second.getChildAt(1)).listener);
  }
}
