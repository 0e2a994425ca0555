/*
 * Host activity that wires shared services into the Android lifecycle. On create it registers
 * itself with CommonWrapper and builds the Facebook bridge. Only when the config prefers
 * GooglePlay does it create the Google Play payment channel, initialising it with itself as both
 * Activity and listener before forwarding onCreate. Activity results go to the payment channel
 * first and fall through to Facebook when the channel is absent or declines them. The listener
 * callbacks only write log lines under TAG.
 */
package com.fvtc.cgame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alretra.libcommon.*;
import com.alretra.libcommon.facebook.FacebookSdkActivity;
import com.sp.payment.*;

import java.util.Map;

public class AlreTraGame extends Activity implements CommonActivity, SPPaymentListener {
  public static String TAG = "AlreTraGame";

  protected FacebookSdkActivity m_facebook;
  protected SPPaymentChannelBase m_paymentChannel;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CommonWrapper.getInstance().setCommonActivity(this);
    m_facebook = new FacebookSdkActivity(this);
    // AppConfig.paramConfig must be set before onCreate; any other PREFER_IAP leaves
    // m_paymentChannel null, which onDestroy and onActivityResult both allow for.
    if ("GooglePlay".equals(AppConfig.paramConfig.PREFER_IAP)) {
      SPPaymentChannelConfigGooglePlay config = new SPPaymentChannelConfigGooglePlay();
      config.google_public_key = AppConfig.paramConfig.GOOGLE_PUBLIC_KEY;
      m_paymentChannel = new SPPaymentChannelGooglePlay();
      m_paymentChannel.init(config, this, this);
      m_paymentChannel.onCreate(savedInstanceState);
    }
  }

  @Override
  protected void onDestroy() {
    if (m_paymentChannel != null) m_paymentChannel.onDestroy();
    super.onDestroy();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (m_paymentChannel == null || !m_paymentChannel.onActivityResult(requestCode, resultCode, data)) {
      m_facebook.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public Activity getActivity() {
    return this;
  }

  @Override
  public void onReceiveProducts(int code, Map<String, SPPaymentSkuData> products, String message) {
    // Logs only the SKU keys, e.g. "onReceiveProducts 0 [gem] " when the message is empty; a null
    // map prints as null.
    Log.d(TAG, "onReceiveProducts " + code + " " + (products == null ? null : products.keySet()) + " " + message);
  }

  @Override
  public void onPurchaseFinished(int code, SPPaymentPurchaseData purchase, String message) {
    // Unlike products above, purchase must be non-null here, because its SKU is read for the log
    // line.
    Log.d(TAG, "onPurchaseFinished " + code + " " + purchase.getSku() + " " + message);
  }

  @Override
  public void onVerifyFinished(int code, SPPaymentPurchaseData purchase, String message) {
    Log.d(TAG, "onVerifyFinished " + code + " " + purchase.getSku() + " " + message);
  }
}
