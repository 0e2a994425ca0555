/*
 * Read-only view of one purchase: its order id, SKU and receipt.
 */
package com.sp.payment;

public interface SPPaymentPurchaseData {
  String getOrderId();
  String getSku();
  String getReceipt();
}
