/*
 * Google Play settings; AlreTraGame fills only google_public_key and leaves the others null.
 */
package com.sp.payment;

public class SPPaymentChannelConfigGooglePlay extends SPPaymentChannelConfig {
  public String google_public_key;
  public String device_id;
  public String verify_url;
}
