package com.solbelor.payment.checkout;

public final class BillingException extends Exception
{
  public BillingException() {}
  
  public BillingException(String message)
  {
    super(message);
  }
}
