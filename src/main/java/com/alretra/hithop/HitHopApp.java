/*
 * Application entry point that fills the shared static AppConfig before the base class starts, so
 * the base class sees the icon, the app name and a Google Play billing setup.
 */
package com.alretra.hithop;

import com.fvtc.cgame.AppConfig;
import com.fvtc.cgame.AlreTraApp;
import com.fvtc.cgame.ParamConfig;
import com.alretra.android.SeaBattle.R;

public class HitHopApp extends AlreTraApp {
  /**
   * Builds a config whose only supported in-app purchase channel is Google Play, which is also the
   * preferred one, with its market URL generator and keys.
   */
  private ParamConfig configForGooglePlay() {
    ParamConfig paramConfig = new ParamConfig();
    paramConfig.SUPPORT_IAPS = new String[] {"GooglePlay"};
    paramConfig.PREFER_IAP = "GooglePlay";
    paramConfig.marketUrl = new ParamConfig.MarketUrlGenGooglePlay();
    paramConfig.TALKINGDATA_APPID = "YOUR_TALKINGDATA_APP_ID";
    paramConfig.GOOGLE_PUBLIC_KEY = "YOUR_GOOGLE_PLAY_PUBLIC_KEY";
    return paramConfig;
  }

  @Override
  public void onCreate() {
    AppConfig.notificationIconRes = R.drawable.icon;
    AppConfig.appname = "PAC-FISH Battle Royale";
    AppConfig.paramConfig = configForGooglePlay();
    AppConfig.appnameRes = com.sp.thirdparty.R.string.app_name;

    // Runs last so AlreTraApp.onCreate reads the AppConfig values assigned above.
    super.onCreate();
  }
}
