/*
 * Holds one purchase's raw JSON and signature, parsing the JSON once in the constructor, which
 * throws JSONException on malformed text. The getters use optString, so a missing key gives ""
 * rather than an error.
 */
package com.sp.payment.utils;

import org.json.*;

public class Purchase {
  String m_originalJson;
  String m_signature;
  JSONObject m_json;

  public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
    m_originalJson = jsonPurchaseInfo;
    m_signature = signature;
    m_json = new JSONObject(jsonPurchaseInfo);
  }

  public String getOrderId() { return m_json.optString("orderId"); }

  public String getSku() { return m_json.optString("productId"); }

  public String getToken() { return m_json.optString("purchaseToken"); }

  public String getOriginalJson() { return m_originalJson; }

  public String getSignature() { return m_signature; }
}
