// Stand-in for the Play Store's billing service: sells the given catalogue, unpaid; owns nothing.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.*;
import android.os.Bundle;

import java.util.*;

public class BillingServiceStandIn extends IInAppBillingService.Stub {
  final Context m_context;
  final Map<String, String> m_skuDetails;

  public BillingServiceStandIn(Context context, Map<String, String> skuDetails) {
    m_context = context;
    m_skuDetails = skuDetails;
  }

  @Override public int isBillingSupported(int apiVersion, String packageName, String type) { return 0; }

  /**
   * Puts no RESPONSE_CODE, which IabHelper reads as 0; the Play Store includes it.
   */
  @Override public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
    ArrayList<String> details = new ArrayList<>(skusBundle.getStringArrayList("ITEM_ID_LIST"));
    details.retainAll(m_skuDetails.keySet());
    details.replaceAll(m_skuDetails::get);
    Bundle bundle = new Bundle();
    bundle.putStringArrayList("DETAILS_LIST", details);
    return bundle;
  }

  @Override public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
    Intent screen = new Intent("com.android.vending.billing.PURCHASE").putExtra("sku", sku);
    Bundle bundle = new Bundle();
    bundle.putInt("RESPONSE_CODE", m_skuDetails.containsKey(sku) ? 0 : 4);
    bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(m_context, 0, screen, PendingIntent.FLAG_IMMUTABLE));
    return bundle;
  }

  @Override public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
    Bundle bundle = new Bundle();
    bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>());
    bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>());
    return bundle;
  }

  /**
   * Always answers 8, so no consume succeeds; the Play Store consumes owned items.
   */
  @Override public int consumePurchase(int apiVersion, String packageName, String purchaseToken) { return 8; }
}
