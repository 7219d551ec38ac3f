/*
 * Fields of one order parsed from signed Market purchase data.
 */
package com.solbelor.payment.checkout;

final class Purchase
{
  PurchaseState purchaseState;
  String notificationId;
  String productId;
  String orderId;
  long purchaseTime;
  String developerPayload;
}
