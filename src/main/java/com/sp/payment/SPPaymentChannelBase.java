/*
 * Contract for a store payment channel. The host calls init with a config, its Activity and an
 * SPPaymentListener, then forwards lifecycle events and activity results. Product lists, purchases
 * and verifications come back through the listener.
 */
package com.sp.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;

public abstract class SPPaymentChannelBase {
  protected int m_paymentChannel;

  protected void SetPaymentChannel(int paymentChannel) {
    m_paymentChannel = paymentChannel;
  }

  public abstract void init(SPPaymentChannelConfig config, Activity activity, SPPaymentListener listener);
  public abstract void onCreate(Bundle savedInstanceState);
  public abstract void onDestroy();
  public abstract void onStart();
  public abstract void onStop();
  public abstract void onPause();
  public abstract void onResume();
  /**
   * Returning true means the channel consumed the result, and AlreTraGame then does not pass it on
   * to Facebook.
   */
  public abstract boolean onActivityResult(int requestCode, int resultCode, Intent data);
  public abstract void onNewIntent(Intent intent);
  public abstract void requestProducts(String[] skuArray);
  public abstract void purchase(String strSku);
  public abstract List getOwnedProducts();
  public abstract void iapAdSuccess(String itemType, String originalJson, String signature);
  public abstract SPPaymentChannelConfig getConfig();
  public abstract String getPaymentChannelName();
}
