/*
 * Runs under Robolectric with no device and prints results rather than asserting them. The Market
 * bind intent is answered by MarketStandIn, and every service start Felpay triggers is handed to a
 * new BillingService by hand. The ad half then sets the default locale to China and polls until
 * the IZPView holds an ad.
 */
package com.solbelor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.izp.views.IZPView;
import com.solbelor.ads.AdConfig;
import com.solbelor.ads.AdManager;
import com.solbelor.pay.PayUtil;
import com.solbelor.payment.checkout.BillingService;
import com.solbelor.payment.checkout.PaymentFlowTest;
import com.solbelor.payment.global2.Felpay;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.MarketStandIn;
import standin.StandInServer;

/**
 * The start: Robolectric is the host. A game asks Felpay to buy an item from the Market
 * stand-in, then shows its ads in China locale. Prints what came back.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

  @Test
  public void run() throws Exception {
    StandInServer.start();
    Application app = RuntimeEnvironment.getApplication();
    MarketStandIn market = new MarketStandIn(app);
    // Binding with this intent now connects to market, which keeps every request bundle it
    // receives.
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
        new Intent("com.android.vending.billing.MarketBillingService.BIND"),
        new ComponentName("com.android.vending", "MarketBillingService"), market);

    Intent pay = PayUtil.buildIntent(PaymentFlowTest.payInfo()).setClass(app, Felpay.class);
    Felpay felpay = Robolectric.buildActivity(Felpay.class, pay).setup().get();
    Intent started;
    // Robolectric only records started services, so each one is created and given a start command
    // here, with startId counting from 1. The main looper is idled after each so posted work, such
    // as bind callbacks, runs before the next intent is taken.
    for (int startId = 1; (started = shadowOf(app).getNextStartedService()) != null; startId++) {
      Robolectric.buildService(BillingService.class, started).create().startCommand(0, startId);
      shadowOf(Looper.getMainLooper()).idle();
    }
    for (Bundle request : market.requests) {
      // ITEM_ID prints as empty for requests that carry none, and a missing response_code prints
      // as -1.
      System.out.println("Market request: " + request.getString("BILLING_REQUEST") + " " + request.getString("ITEM_ID", ""));
    }
    for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
      System.out.println("Broadcast: " + broadcast.getAction() + " response_code=" + broadcast.getIntExtra("response_code", -1));
    }
    System.out.println("Notifications: " + shadowOf((android.app.NotificationManager) app.getSystemService("notification")).size());
    System.out.println("Felpay finished: " + felpay.isFinishing());

    Activity game = Robolectric.setupActivity(Activity.class);
    AdConfig.init(game, "UA-1", "tapjoy-1", "secret", "flurry-1");
    AdConfig.onResume(game);
    AdConfig.adPublisherId = "pub-1";
    AdConfig.googleAdUnitId = "unit-1";
    AdConfig.izpAppId = "izp-1";
    // The default locale decides which ad views show adds; AdManagerTest expects four under this
    // locale and one under US.
    Locale.setDefault(Locale.CHINA);
    RelativeLayout layout = new RelativeLayout(game);
    new AdManager(layout).show(game);
    IZPView izp = (IZPView) layout.getChildAt(0);
    // Polls up to 100 times at 50 ms, about 5 s, idling the main looper so posted display work
    // runs. The loop stops as soon as the IZPView has a child.
    for (int i = 0; i < 100 && izp.getChildCount() == 0; i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
    for (int i = 0; i < layout.getChildCount(); i++) {
      System.out.println("Ad view: " + layout.getChildAt(i).getClass().getName());
    }
    if (izp.getChildCount() > 0) {
      ViewGroup ad = (ViewGroup) izp.getChildAt(0);
      for (int i = 0; i < ad.getChildCount(); i++) {
        System.out.println("IZP ad shows: " + ad.getChildAt(i).getClass().getSimpleName());
      }
    }
    System.out.println("Ad proxy requests: " + StandInServer.adRequests.size());
  }
}
