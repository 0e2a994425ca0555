/*
 * Client for the Play Store billing service at API 3, handling inapp items. startSetup binds the
 * service and onServiceConnected reports isBillingSupported; the query, purchase and consume calls
 * need the bound m_service. Blocking calls run on a new thread through async. Their results are
 * posted via m_handler to the thread that built the helper, which therefore needs a Looper. Every
 * purchase, owned or just bought, must pass verifiedPurchase's SHA1withRSA check against the
 * Base64 public key.
 */
package com.sp.payment.utils;

import android.app.*;
import android.content.*;
import android.os.*;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;

import java.security.*;
import java.security.spec.X509EncodedKeySpec;
import java.util.*;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

public class IabHelper implements ServiceConnection {
  public interface OnIabSetupFinishedListener { void onIabSetupFinished(IabResult result); }
  public interface QueryInventoryFinishedListener { void onQueryInventoryFinished(IabResult result, Inventory inv); }
  public interface OnIabPurchaseFinishedListener { void onIabPurchaseFinished(IabResult result, Purchase info); }
  public interface OnConsumeFinishedListener { void onConsumeFinished(Purchase purchase, IabResult result); }

  Context m_context;
  String m_publicKey;
  Handler m_handler = new Handler();
  OnIabSetupFinishedListener m_setupListener;
  IInAppBillingService m_service;
  /**
   * Each inventory query replaces this list with the verified owned SKUs; it is empty before the
   * first query.
   */
  List<String> m_ownedSkus = new ArrayList<>();
  int m_requestCode;
  OnIabPurchaseFinishedListener m_purchaseListener;

  public IabHelper(Context context, String base64PublicKey) {
    m_context = context;
    m_publicKey = base64PublicKey;
  }

  public void enableDebugLogging(boolean enable) {
    // the channel logs the results
  }

  public void startSetup(OnIabSetupFinishedListener listener) {
    Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
    m_setupListener = listener;
    // A failed bind is reported at once on the calling thread with response 3; after a successful
    // bind the answer waits for onServiceConnected.
    if (!m_context.bindService(intent, this, Context.BIND_AUTO_CREATE)) listener.onIabSetupFinished(new IabResult(3, "bind"));
  }

  @Override public void onServiceConnected(ComponentName name, IBinder binder) {
    m_service = IInAppBillingService.Stub.asInterface(binder);
    async(() -> new IabResult(m_service.isBillingSupported(3, packageName(), "inapp"), ""),
        result -> m_setupListener.onIabSetupFinished(result));
  }

  @Override public void onServiceDisconnected(ComponentName name) {
    // After a disconnect, service calls throw NullPointerException, which async and
    // launchPurchaseFlow turn into -1001 results.
    m_service = null;
  }

  public void dispose() {
    m_context.unbindService(this);
  }

  public List<String> getOwnedSkus() {
    return m_ownedSkus;
  }

  public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus, QueryInventoryFinishedListener listener) {
    Inventory inv = new Inventory();
    async(() -> {
      // succeeded throws on a non-zero RESPONSE_CODE, so the whole query ends as -1001 and the
      // listener gets a null inventory.
      Bundle owned = succeeded(m_service.getPurchases(3, packageName(), "inapp", null));
      List<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
      List<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
      ArrayList<String> skus = new ArrayList<>();
      for (int i = 0; i < data.size(); i++) {
        // Data and signature lists are paired by index; a purchase that fails the check is dropped
        // from both the inventory and m_ownedSkus.
        Purchase purchase = verifiedPurchase(data.get(i), signatures.get(i));
        if (purchase != null) {
          inv.m_purchases.add(purchase);
          skus.add(purchase.getSku());
        }
      }
      // Copied before moreSkus is appended, so m_ownedSkus holds owned SKUs only; for example,
      // owning gem and passing coin asks for details of [gem, coin].
      m_ownedSkus = new ArrayList<>(skus);
      if (moreSkus != null) skus.addAll(moreSkus);
      // Skips the details request when details aren't wanted or no SKU is known, and still reports
      // success.
      if (!querySkuDetails || skus.isEmpty()) return new IabResult(0, "");
      Bundle request = new Bundle();
      request.putStringArrayList("ITEM_ID_LIST", skus);
      for (String json : succeeded(m_service.getSkuDetails(3, packageName(), "inapp", request)).getStringArrayList("DETAILS_LIST")) {
        SkuDetails skuDetails = new SkuDetails(json);
        inv.m_skuMap.put(skuDetails.getSku(), skuDetails);
      }
      return new IabResult(0, "");
    }, result -> listener.onQueryInventoryFinished(result, result.isSuccess() ? inv : null));
  }

  public void launchPurchaseFlow(
      Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String payload) {
    try {
      // The buy intent is fetched on the calling thread, and any failure, including a non-zero
      // RESPONSE_CODE, is reported synchronously as -1001 with the exception message.
      PendingIntent buyIntent = succeeded(m_service.getBuyIntent(3, packageName(), sku, "inapp", payload)).getParcelable("BUY_INTENT");
      activity.startIntentSenderForResult(buyIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
      m_requestCode = requestCode;
      m_purchaseListener = listener;
    } catch (Exception e) {
      listener.onIabPurchaseFinished(new IabResult(-1001, e.getMessage()), null);
    }
  }

  public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
    OnIabPurchaseFinishedListener listener = m_purchaseListener;
    // false means this is not the pending purchase's reply, so the caller can pass it on; clearing
    // the listener below also makes a repeated reply return false.
    if (requestCode != m_requestCode || listener == null) return false;
    m_purchaseListener = null;
    Purchase purchase = null;
    // Default outcome: RESULT_CANCELED (0) gives -1005 and any other non-OK code gives -1001, e.g.
    // code 0 yields -1005 with the message "result 0".
    IabResult result = new IabResult(resultCode == Activity.RESULT_CANCELED ? -1005 : -1001, "result " + resultCode);
    // A missing RESPONSE_CODE extra reads as 0 and counts as success; an OK reply with null data
    // keeps the -1001 default.
    if (resultCode == Activity.RESULT_OK && data != null && data.getIntExtra("RESPONSE_CODE", 0) == 0) {
      purchase = verifiedPurchase(data.getStringExtra("INAPP_PURCHASE_DATA"), data.getStringExtra("INAPP_DATA_SIGNATURE"));
      // A signature that doesn't match the data, such as one made over {} sent with the gem
      // purchase, yields -1003 and a null purchase.
      result = new IabResult(purchase == null ? -1003 : 0, purchase == null ? "bad signature" : "");
    }
    listener.onIabPurchaseFinished(result, purchase);
    return true;
  }

  public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
    // The service's raw consume response becomes the result code, so any non-zero store answer is
    // a failure.
    async(() -> new IabResult(m_service.consumePurchase(3, packageName(), purchase.getToken()), "consume"),
        result -> listener.onConsumeFinished(purchase, result));
  }

  static Bundle succeeded(Bundle response) throws Exception {
    if (response.getInt("RESPONSE_CODE") != 0) throw new Exception("RESPONSE_CODE " + response.getInt("RESPONSE_CODE"));
    return response;
  }

  String packageName() {
    return m_context.getPackageName();
  }

  /**
   * An exception from the call becomes a -1001 result carrying its toString, so done still runs,
   * on the handler's thread, when the call fails.
   */
  void async(Callable<IabResult> call, Consumer<IabResult> done) {
    new Thread(() -> {
      IabResult result;
      try {
        result = call.call();
      } catch (Exception e) {
        result = new IabResult(-1001, e.toString());
      }
      IabResult finalResult = result;
      m_handler.post(() -> done.accept(finalResult));
    }).start();
  }

  Purchase verifiedPurchase(String json, String signature) {
    try {
      // The key is decoded again on every check. A bad key, a null or malformed signature, or JSON
      // that Purchase cannot parse all give null rather than an exception.
      Signature verifier = Signature.getInstance("SHA1withRSA");
      verifier.initVerify(KeyFactory.getInstance("RSA")
          .generatePublic(new X509EncodedKeySpec(Base64.decode(m_publicKey, Base64.DEFAULT))));
      verifier.update(json.getBytes());
      return verifier.verify(Base64.decode(signature, Base64.DEFAULT)) ? new Purchase("inapp", json, signature) : null;
    } catch (Exception e) {
      return null;
    }
  }
}
