package com.solbelor.payment.checkout;

public enum PurchaseState
{
  PURCHASED,

  CANCELED,

  REFUNDED;

  public static PurchaseState fromCode(int code)
  {
    PurchaseState[] values = values();
    if ((code < 0) || (code >= values.length)) {
      return CANCELED;
    }
    return values[code];
  }
}
