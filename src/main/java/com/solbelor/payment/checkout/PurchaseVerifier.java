/*
 * Turns signed Market purchase JSON into Purchase objects, but only after checking it against an
 * RSA signature made with SHA1 and a Base64 X.509 public key. Any failure along the way yields
 * null.
 */
package com.solbelor.payment.checkout;

import com.solbelor.util.EncodingUtil;
import com.solbelor.util.StringUtil;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class PurchaseVerifier
{
  // The app's Market public key (Base64, X.509); the app owner's, not part of the sources.
  private static final String marketPublicKey = "";

  static ArrayList verifyAndParseOrders(String signedData, String signature)
  {
    // A null body, a failed check and unparsable JSON all give the same null, so a caller cannot
    // tell them apart.
    if (signedData == null || !verify(signedData, signature)) {
      return null;
    }
    try {
      JSONArray orders = new JSONObject(signedData).optJSONArray("orders");
      ArrayList purchases = new ArrayList();
      // A body without an orders array yields an empty list, not null.
      for (int i = 0; orders != null && i < orders.length(); i++) {
        JSONObject order = orders.getJSONObject(i);
        Purchase purchase = new Purchase();
        purchase.purchaseState = PurchaseState.fromCode(order.getInt("purchaseState"));
        purchase.notificationId = order.has("notificationId") ? order.getString("notificationId") : null;
        purchase.orderId = order.optString("orderId", "");
        // productId, purchaseTime and purchaseState are required. A missing one throws, and the
        // catch below then drops every order, returning null. notificationId and developerPayload
        // become null when absent, and orderId becomes empty text.
        purchase.productId = order.getString("productId");
        purchase.purchaseTime = order.getLong("purchaseTime");
        purchase.developerPayload = order.has("developerPayload") ? order.getString("developerPayload") : null;
        purchases.add(purchase);
      }
      return purchases;
    } catch (Exception e) {
      return null;
    }
  }

  private static boolean verify(String signedData, String signature)
  {
    // A key or signature that is null or empty fails before any crypto call.
    if (StringUtil.isEmpty(marketPublicKey) || StringUtil.isEmpty(signature)) {
      return false;
    }
    try {
      PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
        new X509EncodedKeySpec(EncodingUtil.decode(marketPublicKey)));
      Signature sig = Signature.getInstance("SHA1withRSA");
      sig.initVerify(key);
      sig.update(signedData.getBytes());
      return sig.verify(EncodingUtil.decode(signature));
    } catch (Exception e) {
      return false;
    }
  }
}
