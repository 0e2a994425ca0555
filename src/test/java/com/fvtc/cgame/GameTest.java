/*
 * Robolectric tests that start the activity against BillingServiceStandIn and check the log lines
 * under the AlreTraGame tag. Native shadows FacebookLogicImplAndroid's callbacks so that they log.
 * start binds the billing service and installs a fresh RSA key. answer replies to the next
 * activity started for a result, playing the store or Facebook screen. expect waits for each
 * awaited line in order.
 */
package com.fvtc.cgame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.*;
import android.util.Base64;
import android.util.Log;
import com.alretra.hithop.HitHop;
import com.alretra.libcommon.facebook.FacebookLogicImplAndroid;
import com.android.vending.billing.BillingServiceStandIn;
import com.sp.payment.*;
import java.security.*;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameTest.Native.class)
public class GameTest {
  /**
   * Purchase JSON for product gem, and also the details JSON that startsAndSells gives the billing
   * service for gem.
   */
  static final String GEM = "{\"productId\":\"gem\"}";
  KeyPair keys;
  HitHop game;
  SPPaymentChannelGooglePlay channel;
  /**
   * Index of the next unread log line, so each expect only matches lines logged after the previous
   * match.
   */
  int seen;

  @Implements(FacebookLogicImplAndroid.class)
  public static class Native {
    @Implementation protected static void onLogin(boolean ok, String error) { Log.i("AlreTraGame", "onLogin " + ok); }
    @Implementation protected static void onShare(boolean ok) { Log.i("AlreTraGame", "onShare " + ok); }
    @Implementation protected static void onInvite(boolean ok) { Log.i("AlreTraGame", "onInvite " + ok); }
    @Implementation protected static void onDeferredDeepLink(String url) { Log.i("AlreTraGame", "onDeferredDeepLink " + url); }
  }

  void start(BillingServiceStandIn playStore) throws Exception {
    // Must come before setupActivity so that the activity's bind reaches playStore;
    // withoutPlayStore passes null here.
    shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(null, playStore);
    keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
    // Published before the activity exists because AlreTraGame.onCreate reads GOOGLE_PUBLIC_KEY;
    // paid signs with the matching private key.
    AppConfig.paramConfig.GOOGLE_PUBLIC_KEY = Base64.encodeToString(keys.getPublic().getEncoded(), 0);
    game = Robolectric.setupActivity(HitHop.class);
    channel = (SPPaymentChannelGooglePlay) game.m_paymentChannel;
  }

  void expect(String line) throws Exception {
    // Polls up to 500 times, 9 ms apart, idling the main looper so that posted billing callbacks
    // run; it matches by prefix and fails after about 4.5 s.
    for (int i = 0; i < 500; i++, Thread.sleep(9)) {
      shadowOf(Looper.getMainLooper()).idle();
      List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AlreTraGame");
      while (seen < logs.size()) if (logs.get(seen++).msg.startsWith(line)) return;
    }
    fail(line);
  }

  void answer(int resultCode, Intent data) {
    // Sends the reply through the game's onActivityResult, so it reaches the payment channel first
    // and Facebook second.
    shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivityForResult().intent, resultCode, data);
  }

  /**
   * Signs signedJson but always sends GEM as the data, so paid(GEM) verifies and paid("{}") fails
   * the signature check.
   */
  Intent paid(String signedJson) throws Exception {
    Signature signature = Signature.getInstance("SHA1withRSA");
    signature.initSign(keys.getPrivate());
    signature.update(signedJson.getBytes());
    return new Intent().putExtra("INAPP_PURCHASE_DATA", GEM)
        .putExtra("INAPP_DATA_SIGNATURE", Base64.encodeToString(signature.sign(), 0));
  }

  /**
   * Invokes the first declared FacebookLogicImplAndroid method with that name by reflection, and
   * returns null when there is none.
   */
  static Object jni(String name, Object... args) throws Exception {
    for (var method : FacebookLogicImplAndroid.class.getDeclaredMethods()) {
      method.setAccessible(true);
      if (method.getName().equals(name)) return method.invoke(null, args);
    }
    return null;
  }

  @Test
  public void startsAndSells() throws Exception {
    start(new BillingServiceStandIn(RuntimeEnvironment.getApplication(), Map.of("gem", GEM)));
    assertEquals(com.alretra.android.SeaBattle.R.drawable.icon, AppConfig.notificationIconRes);
    assertEquals(com.sp.thirdparty.R.string.app_name, AppConfig.appnameRes);
    expect("onReceiveProducts 0 [] ");
    channel.requestProducts(new String[0]);
    expect("onReceiveProducts 1");
    channel.requestProducts(new String[] {"gem", "coin"});
    expect("onReceiveProducts 0 [gem] ");
    channel.purchase("gem");
    // A cancel (code 0, no data) becomes IabResult -1005, which the test expects the channel to
    // report as 2.
    answer(0, null);
    expect("onPurchaseFinished 2");
    channel.purchase("gem");
    // -1 is RESULT_OK, but the signature over {} doesn't match GEM, giving -1003 and the expected
    // code 1.
    answer(-1, paid("{}"));
    expect("onPurchaseFinished 1");
    channel.purchase("gem");
    answer(-1, paid(GEM));
    expect("onPurchaseFinished 0 gem");
    expect("onVerifyFinished 1 gem");
    channel.iapAdSuccess("inapp", GEM, "");
    expect("onPurchaseFinished 0 gem");
    assertEquals(List.of(), channel.getOwnedProducts());
  }

  @Test
  public void withoutPlayStore() throws Exception {
    start(null);
    channel.requestProducts(new String[] {"gem"});
    expect("onReceiveProducts 1");
    channel.purchase("gem");
    expect("onPurchaseFinished 1");
    channel.onServerVerifyFinished(false, new PurchaseDataGooglePlay(null), "no");
    expect("onVerifyFinished 1 null no");
    jni("login");
    // RESULT_OK with user_id 42; FacebookSdkActivity makes this the current token, which
    // isLoggedIn and getUserId then reflect.
    answer(-1, new Intent().putExtra("user_id", "42"));
    expect("onLogin true");
    assertEquals(List.of(true, "42"), List.of(jni("isLoggedIn"), jni("getUserId")));
    jni("logout");
    assertEquals(false, jni("isLoggedIn"));
    jni("login");
    answer(0, null);
    expect("onLogin false");
    jni("share", "game://1", "title", "game://1.png", "text");
    answer(-1, null);
    expect("onShare true");
    jni("invite", "game://2", "game://2.png");
    answer(0, null);
    expect("onInvite false");
    jni("fetchDeferredDeepLink");
    expect("onDeferredDeepLink ");
    // Set only after the empty-link case has been checked; the property then stays set for the
    // rest of the JVM.
    System.setProperty("facebook.deferred_app_link", "game://3");
    jni("fetchDeferredDeepLink");
    expect("onDeferredDeepLink game://3");
  }
}
