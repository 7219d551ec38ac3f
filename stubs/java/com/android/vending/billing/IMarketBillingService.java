/*
 * Stand-in: the Market's in-app billing service interface (normally generated from its AIDL).
 * Only the members that the app calls; in-process binders only.
 */
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IMarketBillingService extends IInterface {

  Bundle sendBillingRequest(Bundle request) throws RemoteException;

  abstract class Stub extends Binder implements IMarketBillingService {

    private static final String DESCRIPTOR = "com.android.vending.billing.IMarketBillingService";

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static IMarketBillingService asInterface(IBinder binder) {
      if (binder == null) {
        return null;
      }
      return (IMarketBillingService) binder.queryLocalInterface(DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }
  }
}
