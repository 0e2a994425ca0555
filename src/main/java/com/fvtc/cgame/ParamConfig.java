/*
 * Build parameters held in AppConfig.paramConfig; AlreTraGame uses PREFER_IAP and
 * GOOGLE_PUBLIC_KEY to set up Google Play billing.
 */
package com.fvtc.cgame;

public class ParamConfig {
  public String[] SUPPORT_IAPS;
  public String PREFER_IAP;
  public MarketUrlGenGooglePlay marketUrl;
  public String TALKINGDATA_APPID;
  public String GOOGLE_PUBLIC_KEY;

  public static class MarketUrlGenGooglePlay {
  }
}
