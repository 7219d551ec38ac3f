/*
 * Drives the in-app billing path under Robolectric. Market binding is answered by MarketStandIn,
 * which keeps each request bundle, and services the app starts are run by hand through
 * runStartedServices. Tests cover the pay intent round trip, Felpay's launch and early finish, the
 * broadcast and report after a purchase, and the cancel notification. They also cover queueing
 * while unbound, the receiver's notify mapping and the rejection of unverified purchase data.
 */
package com.solbelor.payment.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.solbelor.pay.PayInfo;
import com.solbelor.pay.PayUtil;
import com.solbelor.payment.global2.Felpay;
import com.solbelor.util.EncodingUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import standin.MarketStandIn;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PaymentFlowTest {

  private Application app;
  private MarketStandIn market;

  @Before
  public void setUp() throws Exception {
    StandInServer.start();
    app = RuntimeEnvironment.getApplication();
    // These billing fields are static. Clearing them means each test starts unbound, with no
    // queued or mapped request and no observer left by another test.
    BillingService.billingService = null;
    BillingService.pendingRequests.clear();
    BillingService.requestsById.clear();
    ResponseHandler.setObserver(null);
    Felpay.payInfo = null;
    market = new MarketStandIn(app);
    // Every bindService with this action connects to market, whose requests list the tests
    // inspect.
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
        new Intent("com.android.vending.billing.MarketBillingService.BIND"),
        new ComponentName("com.android.vending", "MarketBillingService"), market);
  }

  /** The pay info of a game's item; the start example buys it too. */
  public static PayInfo payInfo() {
    PayInfo info = new PayInfo();
    info.packageName = "com.game.demo";
    info.title = "Gold";
    info.description = "100 gold";
    info.pid = "gold_100";
    info.count = 100;
    info.price = 0.99f;
    info.index = 2;
    info.type = 1;
    info.enableTypes = new int[] { 1, 2 };
    return info;
  }

  /** What Android does with a service that the app started: create it and hand it the intent. */
  private void runStartedServices() {
    // Idled first so that anything already posted runs before started services are collected.
    shadowOf(Looper.getMainLooper()).idle();
    Intent started;
    int startId = 1;
    while ((started = shadowOf(app).getNextStartedService()) != null) {
      Robolectric.buildService(BillingService.class, started).create().startCommand(0, startId++);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  /**
   * Returns the first kept bundle for the method, or null; a later repeat of the same method is
   * not seen.
   */
  private Bundle marketRequest(String method) {
    for (Bundle request : market.requests) {
      if (method.equals(request.getString("BILLING_REQUEST"))) {
        return request;
      }
    }
    return null;
  }

  private Felpay startFelpay() {
    ActivityController<Felpay> felpay = Robolectric.buildActivity(Felpay.class,
        PayUtil.buildIntent(payInfo()).setClass(app, Felpay.class)).setup();
    runStartedServices();
    return felpay.get();
  }

  @Test
  public void payIntentRoundTrip() throws Exception {
    // Every field must come back unchanged through buildIntent and then parseIntent, including
    // enableTypes and the float price, which is compared with zero delta.
    PayInfo back = PayUtil.parseIntent(PayUtil.buildIntent(payInfo()));
    assertEquals("com.game.demo", back.packageName);
    assertEquals("Gold", back.title);
    assertEquals("100 gold", back.description);
    assertEquals("gold_100", back.pid);
    assertEquals(100, back.count);
    assertEquals(0.99f, back.price, 0f);
    assertEquals(2, back.index);
    assertEquals(1, back.type);
    assertEquals(2, back.enableTypes[1]);
  }

  @Test
  public void malformedPayIntentFinishesFelpayWithoutMarket() {
    // PARAM_CONTENT holds Base64 of only two colon-separated fields, which parseIntent rejects.
    // Felpay's catch then finishes the activity before BillingService is created, so market gets
    // no request.
    Intent intent = new Intent(app, Felpay.class).putExtra("PARAM_CONTENT",
        EncodingUtil.encode("com.game.demo:Gold".getBytes()));
    Felpay felpay = Robolectric.buildActivity(Felpay.class, intent).setup().get();
    assertTrue(felpay.isFinishing());
    assertTrue(market.requests.isEmpty());
  }

  @Test
  public void felpayRequestsThePurchaseAndFinishesWhenUnpaid() {
    Felpay felpay = startFelpay();
    assertNotNull(marketRequest("CHECK_BILLING_SUPPORTED"));
    Bundle purchase = marketRequest("REQUEST_PURCHASE");
    assertEquals("gold_100", purchase.getString("ITEM_ID"));
    // PACKAGE_NAME is the app's own package from makeRequestBundle, not the item's com.game.demo.
    assertEquals(app.getPackageName(), purchase.getString("PACKAGE_NAME"));
    assertEquals(1, purchase.getInt("API_VERSION"));
    assertEquals(Intent.ACTION_VIEW, shadowOf(felpay).getNextStartedActivity().getAction());
    // Felpay ends although no purchase completed, and no request id is left mapped.
    assertTrue(felpay.isFinishing());
    assertTrue(BillingService.requestsById.isEmpty());
  }

  @Test
  public void purchasedBroadcastsTheResultFromStoredPayInfoAndReports() throws Exception {
    startFelpay();
    // Cleared so the values checked below do not come from this field; onCreate also stored them
    // in PreferenceStore.
    Felpay.payInfo = null;
    Activity game = Robolectric.setupActivity(Activity.class);
    PayUtil.setActivity(game);
    int reports = StandInServer.payments.size();
    ResponseHandler.postPurchaseState(app, PurchaseState.PURCHASED, "gold_100", 0L, null);

    Intent result = null;
    // The broadcast may arrive later, so this polls up to 100 times at 50 ms, about 5 s.
    for (int i = 0; i < 100 && result == null; i++) {
      Thread.sleep(50);
      for (Intent sent : shadowOf(app).getBroadcastIntents()) {
        if ("com.solbelor.payment.return".equals(sent.getAction())) {
          result = sent;
        }
      }
    }
    assertNotNull(result);
    assertEquals("com.game.demo", result.getPackage());
    assertEquals(1, result.getIntExtra("PARAM_RESULT", 0));
    PayInfo back = PayUtil.parseIntent(result);
    assertEquals("gold_100", back.pid);
    assertEquals(0.99f, back.price, 0f);
    assertEquals(2, back.index);
    assertNotNull(result.getStringExtra("PARAM_KEY"));
    // The token must be 16 lowercase hex digits, the same length PayTokenTest checks.
    assertTrue(result.getStringExtra("PARAM_TOKEN").matches("[0-9a-f]{16}"));
    assertTrue(game.isFinishing());
    // reports was counted before the purchase, so payments.get(reports) is the report this
    // purchase added.
    for (int i = 0; i < 100 && StandInServer.payments.size() == reports; i++) {
      Thread.sleep(50);
    }
    assertTrue(StandInServer.payments.get(reports).contains("\"packageName\":\"com.game.demo\""));
  }

  @Test
  public void canceledShowsTheCancelledNotification() throws Exception {
    ResponseHandler.postPurchaseState(app, PurchaseState.CANCELED, "gold_100", 0L, null);
    NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    List<Notification> shown = shadowOf(nm).getAllNotifications();
    // Polls the same way until the notification appears.
    for (int i = 0; i < 100 && shown.isEmpty(); i++) {
      Thread.sleep(50);
      shown = shadowOf(nm).getAllNotifications();
    }
    assertEquals(1, shown.size());
    assertEquals("Transaction had been cancelled", shown.get(0).tickerText.toString());
    assertEquals("Transaction has been cancelled",
        shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    assertTrue((shown.get(0).flags & Notification.FLAG_AUTO_CANCEL) != 0);
    assertNotNull(shown.get(0).contentIntent);
  }

  @Test
  public void requestWhileUnboundIsQueuedThenRunsAndStopsTheService() {
    BillingService service = Robolectric.buildService(BillingService.class).create().get();
    // No binder is held yet, so the request made for this start is queued while binding begins,
    // under startId 3.
    service.onStart(new Intent("com.example.dungeons.CONFIRM_NOTIFICATION")
        .putExtra("notification_id", new String[] { "n1", "n2" }), 3);
    // Right after onStart the request sits in the queue and market has received nothing.
    assertEquals(1, BillingService.pendingRequests.size());
    assertTrue(market.requests.isEmpty());

    // Idling delivers the bind. The queue then empties, the request reaches market with both ids,
    // and the service stops itself with the request's startId, 3.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(BillingService.pendingRequests.isEmpty());
    assertEquals("n2", marketRequest("CONFIRM_NOTIFICATIONS").getStringArray("NOTIFY_IDS")[1]);
    assertEquals(3, shadowOf(service).getStopSelfId());
  }

  @Test
  public void marketNotifyIsHandedToTheServiceAsGetPurchaseInformation() {
    Intent notify = new Intent("com.android.vending.billing.IN_APP_NOTIFY").setPackage(app.getPackageName())
        .putExtra("notification_id", "n7");
    // BillingReceiver turns IN_APP_NOTIFY into a BillingService start with action
    // GET_PURCHASE_INFORMATION and the same extras.
    app.sendBroadcast(notify);
    shadowOf(Looper.getMainLooper()).idle();
    Intent started = shadowOf(app).peekNextStartedService();
    assertEquals("com.example.dungeons.GET_PURCHASE_INFORMATION", started.getAction());
    assertEquals("n7", started.getStringExtra("notification_id"));
    assertEquals(BillingService.class.getName(), started.getComponent().getClassName());

    // Running that start sends a GET_PURCHASE_INFORMATION request carrying the id in NOTIFY_IDS
    // and a NONCE.
    runStartedServices();
    Bundle request = marketRequest("GET_PURCHASE_INFORMATION");
    assertEquals("n7", request.getStringArray("NOTIFY_IDS")[0]);
    assertTrue(request.containsKey("NONCE"));
  }

  @Test
  public void unverifiedPurchaseStateIsNotDispatched() throws Exception {
    String signed = "{\"nonce\":1,\"orders\":[{\"notificationId\":\"n1\",\"orderId\":\"o1\","
        + "\"productId\":\"gold_100\",\"purchaseTime\":1,\"purchaseState\":0}]}";
    BillingService service = Robolectric.buildService(BillingService.class).create().get();
    // One case has no signature at all, and the other has bytes that are not a signature over the
    // signed data.
    for (String signature : new String[] { null, EncodingUtil.encode("forged".getBytes()) }) {
      service.onStart(new Intent("com.android.vending.billing.PURCHASE_STATE_CHANGED")
          .putExtra("inapp_signed_data", signed).putExtra("inapp_signature", signature), 1);
    }
    // The wait lets any background handling finish before checking that nothing was broadcast,
    // requested or queued.
    Thread.sleep(300);
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    assertTrue(market.requests.isEmpty());
    assertFalse(BillingService.pendingRequests.size() > 0);
  }
}
