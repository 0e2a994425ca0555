/*
 * IabHelper.queryInventoryAsync fills this with verified purchases and with SKU details keyed by
 * product id; the getters return the live collections.
 */
package com.sp.payment.utils;

import java.util.*;

public class Inventory {
  Map<String, SkuDetails> m_skuMap = new HashMap<>();
  List<Purchase> m_purchases = new ArrayList<>();

  public Map<String, SkuDetails> getAllSkuDetails() { return m_skuMap; }

  public List<Purchase> getAllPurchases() { return m_purchases; }
}
