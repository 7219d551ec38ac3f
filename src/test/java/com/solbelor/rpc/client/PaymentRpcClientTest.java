/*
 * Checks that PaymentRpcClient.instance posts a payment report as JSON to StandInServer. It also
 * checks that an error status, a refused connection and a server that never completes the TLS
 * handshake each surface as RpcException within a time bound. The second test replaces the
 * client's shared channel field with one built by channelTo and restores it in a finally block, so
 * later tests keep the original channel.
 */
package com.solbelor.rpc.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.solbelor.rpc.RpcChannel;
import com.solbelor.rpc.config.RpcConfig;
import com.solbelor.rpc.error.RpcException;
import com.solbelor.rpc.http.HttpRpcChannel;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PaymentRpcClientTest {

  /**
   * The anonymous RpcConfig overrides only getBaseUrl; every other setting comes from RpcConfig
   * itself.
   */
  private static RpcChannel channelTo(final String baseUrl) {
    return new HttpRpcChannel(new RpcConfig() {
      @Override
      public String getBaseUrl() {
        return baseUrl;
      }
    });
  }

  @Test
  public void submitPaymentPostsTheReport() throws Exception {
    // start returns at once after the first call because of its started flag, so every test can
    // call it.
    StandInServer.start();
    // payments is static and keeps bodies from earlier tests, so this call's report is read at the
    // index the list had before it.
    int before = StandInServer.payments.size();
    PaymentRpcClient.instance.submitPayment("com.game.demo", "358240051111110", "English", "US", 1.5f);
    JSONObject report = new JSONObject(StandInServer.payments.get(before));
    assertEquals("com.game.demo", report.getString("packageName"));
    assertEquals("358240051111110", report.getString("imei"));
    assertEquals("English", report.getString("lan"));
    assertEquals("US", report.getString("con"));
    // A delta of 0 is enough because 1.5 is exact in both float and double.
    assertEquals(1.5, report.getDouble("num"), 0);
    assertEquals(0, report.getInt("type"));
  }

  @Test
  public void errorAnswerMissingAndSilentServerGiveRpcException() throws Exception {
    StandInServer.start();
    RpcChannel channel = PaymentRpcClient.instance.channel;
    // takes the connection and never answers the handshake; after 70 s it goes away
    ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
    // The close is scheduled at 70 s, past the 60 s the test allows, so a client that gave up only
    // when the socket closed would fail the final time check.
    Executors.newSingleThreadScheduledExecutor().schedule(() -> { silent.close(); return null; }, 70, TimeUnit.SECONDS);
    long start = System.currentTimeMillis();
    try {
      // A path other than the two StandInServer knows gets a 404, nothing listens on port 1 so the
      // connection is refused, and the third URL reaches the silent socket.
      for (String baseUrl : new String[] { "https://ads.gamestudio.example:8080/missing/", "http://localhost:1/",
          "https://ads.gamestudio.example:" + silent.getLocalPort() + "/" }) {
        PaymentRpcClient.instance.channel = channelTo(baseUrl);
        assertThrows(RpcException.class,
            () -> PaymentRpcClient.instance.submitPayment("p", "i", "l", "c", 1f));
      }
    } finally {
      PaymentRpcClient.instance.channel = channel;
    }
    // All three failures together must take under 60 s, so the client has to time out the stalled
    // handshake by itself.
    assertTrue(System.currentTimeMillis() - start < 60000);
  }
}
