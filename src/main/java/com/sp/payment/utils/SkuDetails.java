/*
 * Parses one product-details JSON string when constructed and throws JSONException if it is
 * malformed; each getter reads one field with optString, giving "" when the field is absent.
 */
package com.sp.payment.utils;

import org.json.*;

public class SkuDetails {
  JSONObject m_json;

  public SkuDetails(String jsonSkuDetails) throws JSONException {
    m_json = new JSONObject(jsonSkuDetails);
  }

  public String getSku() { return m_json.optString("productId"); }

  public String getTitle() { return m_json.optString("title"); }

  public String getPrice() { return m_json.optString("price"); }

  public String getDescription() { return m_json.optString("description"); }
}
