package com.solbelor.payment.checkout;

public final class BillingConstants {
  public static long defaultRequestId = -1L;
}
