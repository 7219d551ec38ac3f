package com.solbelor.payment.checkout;

final class PurchaseStateTask implements Runnable {
  final PurchaseObserver observer;
  private final PurchaseState state;
  private final String notifyId;
  private final int version = 1;
  private final String developerPayload;
  private final long requestId;

  PurchaseStateTask(PurchaseObserver observer, PurchaseState state, String notifyId, long requestId, String developerPayload) {
    this.observer = observer;
    this.state = state;
    this.notifyId = notifyId;
    this.requestId = requestId;
    this.developerPayload = developerPayload;
  }

  public final void run() {
    PurchaseObserver observer = this.observer; PurchaseState state = this.state; 
    String notifyId = this.notifyId; int version = this.version; 
    long requestId = this.requestId; String developerPayload = this.developerPayload;
    observer.onPurchaseStateChanged(state);
  }
}
