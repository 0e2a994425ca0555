/*
 * Callbacks through which a channel reports product lists, purchases and verifications, each with
 * a numeric code and a message.
 */
package com.sp.payment;

import java.util.Map;

public interface SPPaymentListener {
  void onReceiveProducts(int code, Map<String, SPPaymentSkuData> products, String message);
  void onPurchaseFinished(int code, SPPaymentPurchaseData purchase, String message);
  void onVerifyFinished(int code, SPPaymentPurchaseData purchase, String message);
}
