/*
 * Carries the order id, SKU and receipt of a Google Play purchase to the payment listener; a null
 * purchase leaves all three fields null.
 */
package com.sp.payment;

import com.sp.payment.utils.Purchase;

public class PurchaseDataGooglePlay implements SPPaymentPurchaseData {
    protected String m_orderId;
    protected String m_sku;
    protected String m_receipt;

    public PurchaseDataGooglePlay(Purchase info)
    {
        if (info != null) {
            m_orderId = info.getOrderId();
            m_sku = info.getSku();
            // The receipt is the purchase's original JSON and its signature, joined by a single
            // space.
            m_receipt = info.getOriginalJson() + " " + info.getSignature();
        }
    }

    public String getOrderId() {
        return m_orderId;
    }

    public String getSku() {
        return m_sku;
    }

    public String getReceipt() {
        return m_receipt;
    }

    public void setSku(String sku){
        m_sku = sku;
    }

}
