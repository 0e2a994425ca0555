// Stand-in for the Play Store's billing service interface (AIDL, API 3).
package com.android.vending.billing;

import android.os.*;

public interface IInAppBillingService extends IInterface {
  int isBillingSupported(int apiVersion, String packageName, String type);
  Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle);
  Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload);
  Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken);
  int consumePurchase(int apiVersion, String packageName, String purchaseToken);

  /**
   * Unlike generated AIDL stubs, asInterface never wraps a remote binder in a proxy.
   */
  abstract class Stub extends Binder implements IInAppBillingService {
    // the stand-in is local: its binder is the service
    public static IInAppBillingService asInterface(IBinder binder) { return (IInAppBillingService) binder; }

    @Override public IBinder asBinder() { return this; }
  }
}
