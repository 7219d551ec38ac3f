package com.solbelor.payment.checkout;

final class PurchaseStateTask implements Runnable {
  final PurchaseObserver observer;
  private final PurchaseState state;
  private final String productId;
  private final int version = 1;
  private final String developerPayload;
  private final long purchaseTime;

  PurchaseStateTask(PurchaseObserver observer, PurchaseState state, String productId, long purchaseTime, String developerPayload) {
    this.observer = observer;
    this.state = state;
    this.productId = productId;
    this.purchaseTime = purchaseTime;
    this.developerPayload = developerPayload;
  }

  public final void run() {
    observer.onPurchaseStateChanged(state);
  }
}
