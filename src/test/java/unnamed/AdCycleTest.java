/*
 * Runs IZPView through its request cycle against StandInServer under Robolectric, then checks the
 * forms it posted and the view tree it built. startCycle makes a fresh view whose appKey comes
 * back as the form field pid, so each test picks its own requests out of the shared static
 * adRequests list. awaitRequest polls that list, and awaitAd then runs the main looper so that the
 * ad posted from the network reply is attached. adXml is cleared before and after each test so
 * that an injected answer does not leak into the next one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.izp.views.IZPView;
import com.izp.views.AdListener;

import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AdCycleTest {

  private Activity activity;
  private IZPView view;
  /**
   * JUnit builds a new instance for each test, so this counter of onAdClosed calls starts at 0
   * every time.
   */
  private int closed;

  @Before
  public void setUp() throws Exception {
    StandInServer.start();
    StandInServer.adXml = null;
    activity = Robolectric.setupActivity(Activity.class);
  }

  @After
  public void tearDown() {
    StandInServer.adXml = null;
  }

  private void startCycle(String appKey) {
    view = new IZPView(activity);
    view.appKey = appKey;
    view.enabled = true;
    view.imageType = "1";
    view.listener = new AdListener() {
      @Override
      public void onAdClosed() {
        closed++;
      }
    };
    view.start();
  }

  /** Waits for the proxy request rqt made for appKey, the index-th of that kind. */
  private static Map<String, String> awaitRequest(String appKey, String rqt, int index) throws InterruptedException {
    // Polls up to 200 times with 50 ms pauses, about 10 s in all, and rescans under the list's
    // lock on every round because iterating a synchronizedList needs that lock held.
    for (int i = 0; i < 200; i++) {
      int seen = 0;
      synchronized (StandInServer.adRequests) {
        for (Map<String, String> form : StandInServer.adRequests) {
          // seen is compared before it is incremented, so index 0 returns the first matching form
          // and index 1 the second. A null appKey matches any pid.
          if (rqt.equals(form.get("rqt")) && (appKey == null || appKey.equals(form.get("pid"))) && seen++ == index) {
            return form;
          }
        }
      }
      Thread.sleep(50);
    }
    throw new AssertionError("no request rqt=" + rqt + " #" + index + " for " + appKey);
  }

  /**
   * Takes a single snapshot and does not wait. Unlike awaitRequest, appKey must not be null here.
   */
  private static int count(String appKey, String rqt) {
    int seen = 0;
    synchronized (StandInServer.adRequests) {
      for (Map<String, String> form : StandInServer.adRequests) {
        if (rqt.equals(form.get("rqt")) && appKey.equals(form.get("pid"))) {
          seen++;
        }
      }
    }
    return seen;
  }

  private GradientLayout awaitAd(String appKey) throws InterruptedException {
    awaitRequest(appKey, "3", 0);
    // The view is attached from work posted to the main looper, so idling it first makes child 0
    // present before the cast.
    shadowOf(Looper.getMainLooper()).idle();
    return (GradientLayout) view.getChildAt(0);
  }

  @Test
  public void cycleShowsTheAdAndTracksIt() throws Exception {
    // StandInServer splits the form on '&' and on the first '=' of each pair, so "X1 a=b" and a
    // name containing '&' come back intact in tt and u only if the client URL-encodes them.
    ShadowBuild.setManufacturer("Acme & Sons");
    ShadowBuild.setModel("X1 a=b");
    startCycle("cycle");
    GradientLayout ad = awaitAd("cycle");
    for (String rqt : new String[] { "1", "2", "3" }) {
      Map<String, String> form = awaitRequest("cycle", rqt, 0);
      assertEquals("Acme & Sons", form.get("u"));
      assertEquals("X1 a=b", form.get("tt"));
    }

    assertEquals("1", awaitRequest("cycle", "1", 0).get("m"));
    assertEquals("20", AdConfig.getInstance().adFreq.toString());
    assertEquals("none", activity.getSharedPreferences("izp_pre", Context.MODE_PRIVATE).getString("izp_pre", null));
    Map<String, String> tracking = awaitRequest("cycle", "3", 0);
    assertEquals("1001", tracking.get("aid"));
    assertEquals("77", tracking.get("shid"));

    assertEquals(View.VISIBLE, view.getVisibility());
    assertTrue(ad.drawBorder);
    assertEquals(Color.parseColor("#3366CC"), ad.gradientColor);
    // Child 0 must hold a decoded bitmap, not just an empty ImageView.
    assertNotNull(((BitmapDrawable) ((ImageView) ad.getChildAt(0)).getDrawable()).getBitmap());
    assertTrue(ad.getChildAt(1) instanceof CloseButton);
  }

  @Test
  public void tapOpensTheLinkAndResetsTouchedAndCloseSuspends() throws Exception {
    startCycle("tap");
    GradientLayout ad = awaitAd("tap");
    CloseButton close = (CloseButton) ad.getChildAt(1);

    // Holding the lock stalls the server thread at adRequests.add, so the rqt 4 request cannot be
    // recorded or answered while touched is checked.
    synchronized (StandInServer.adRequests) {
      // The stand-in keeps its answer to the status request (rqt=4), which resets touched, until then.
      ad.performClick();
      assertTrue(close.manager.touched);
    }
    Intent opened = shadowOf(activity.getApplication()).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, opened.getAction());
    assertEquals("http://proxy.adservice.example/landing", opened.getDataString());
    awaitRequest("tap", "4", 0);
    // Waits up to 100 × 50 ms for the reply to rqt 4 to clear touched.
    for (int i = 0; i < 100 && close.manager.touched; i++) {
      Thread.sleep(50);
    }
    assertFalse(close.manager.touched);

    // An ACTION_DOWN at (1, 1) on the close button is enough to close the ad. Idling the looper
    // then runs the posted work, which hides the view and calls onAdClosed once.
    close.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(View.GONE, view.getVisibility());
    assertEquals(1, closed);
  }

  @Test
  public void errorCodeAndMalformedAdXmlReloadTheAd() throws Exception {
    // The first answer carries error code 7, and the second is cut off mid-tag so it cannot parse.
    // The keys error0 and error1 keep each case's request counts apart.
    String[] answers = { "<ad><err_code>7</err_code></ad>", "<ad><err_code>0</err" };
    for (int i = 0; i < answers.length; i++) {
      StandInServer.adXml = answers[i];
      String key = "error" + i;
      startCycle(key);
      awaitRequest(key, "2", 0);
      // reloadAd asks again after ad_freq (20 s); the clock moves on until it has.
      boolean reloaded = false;
      for (int tick = 0; tick < 100 && !reloaded; tick++) {
        // Each tick moves the main-looper clock 21 s, just past the 20 s interval, and the sleep
        // gives the network thread time to post the repeated rqt 2 request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        Thread.sleep(50);
        reloaded = count(key, "2") > 1;
      }
      assertTrue(reloaded);
    }
  }

  @Test
  public void listSubmitPostsTheLists() throws Exception {
    // The list is sent straight through ListSubmitRequest without a view, so no pid is known and
    // the request is looked up with a null appKey.
    new ListSubmitRequest().sendList(new AdManager(), "a,b", "c");
    Map<String, String> form = awaitRequest(null, "5", 0);
    assertEquals("a,b", form.get("sl"));
    assertEquals("c", form.get("wl"));
  }
}
