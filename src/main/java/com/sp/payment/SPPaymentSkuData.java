/*
 * Plain holder for one product's listing fields, all kept as strings, so price is text rather than
 * a number.
 */
package com.sp.payment;

public class SPPaymentSkuData {
  public String sku;
  public String title;
  public String price;
  public String description;

  public SPPaymentSkuData(String sku, String title, String price, String description) {
    this.sku = sku;
    this.title = title;
    this.price = price;
    this.description = description;
  }
}
