package com.solbelor.rpc.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.solbelor.rpc.RpcChannel;
import com.solbelor.rpc.config.RpcConfig;
import com.solbelor.rpc.error.RpcException;
import com.solbelor.rpc.http.HttpRpcChannel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PaymentRpcClientTest {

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
    StandInServer.start();
    int before = StandInServer.payments.size();
    PaymentRpcClient.instance.submitPayment("com.game.demo", "358240051111110", "English", "US", 1.5f);
    JSONObject report = new JSONObject(StandInServer.payments.get(before));
    assertEquals("com.game.demo", report.getString("packageName"));
    assertEquals("358240051111110", report.getString("imei"));
    assertEquals("English", report.getString("lan"));
    assertEquals("US", report.getString("con"));
    assertEquals(1.5, report.getDouble("num"), 0);
    assertEquals(0, report.getInt("type"));
  }

  @Test
  public void errorAnswerAndMissingServerGiveRpcException() throws Exception {
    StandInServer.start();
    RpcChannel channel = PaymentRpcClient.instance.channel;
    try {
      for (String baseUrl : new String[] { "https://ads.gamestudio.example:8080/missing/", "http://localhost:1/" }) {
        PaymentRpcClient.instance.channel = channelTo(baseUrl);
        assertThrows(RpcException.class,
            () -> PaymentRpcClient.instance.submitPayment("p", "i", "l", "c", 1f));
      }
    } finally {
      PaymentRpcClient.instance.channel = channel;
    }
  }
}
