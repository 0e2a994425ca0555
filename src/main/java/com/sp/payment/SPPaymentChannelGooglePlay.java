/*
 * Connects the game's payment layer to Google Play in-app billing through IabHelper and reports
 * each step to an SPPaymentListener. Status 0 means success, 1 means failure and 2 means a
 * cancelled purchase. init must come before onCreate, because onCreate builds the helper from the
 * activity and public key that init stored. A successful setup sets mSetupDone and queries the
 * inventory; the inventory listener then publishes product data and sets mReceivedProducts, which
 * purchase requires. Completed purchases and purchases already found in the inventory go through
 * VerifyAsync and are then consumed, and the consume results reach the listener as verify results.
 */
package com.sp.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.sp.payment.utils.IabHelper;
import com.sp.payment.utils.IabResult;
import com.sp.payment.utils.Inventory;
import com.sp.payment.utils.Purchase;
import com.sp.payment.utils.ReceiptRecords;
import com.sp.payment.utils.SkuDetails;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SPPaymentChannelGooglePlay extends SPPaymentChannelBase {
  public static String TAG = "SPPaymentChannelGP";

  // The helper object
  protected IabHelper mHelper = null;

  /**
   * Bound to the thread that constructs the channel; requestProducts posts its inventory query to
   * that thread's looper.
   */
  protected Handler m_handler = new Handler();

  // request code for the purchase flow
  static final int RC_REQUEST = 999;

  private static String KEY = "#4ku589s*n$3bh-";

  protected SPPaymentChannelConfigGooglePlay m_config;
  protected Activity m_activity;
  protected SPPaymentListener m_listener;
  protected ReceiptRecords m_receipts = null;
  protected String m_strPublicKey;
  protected String m_strAndroidId;

  /**
   * Both flags start false and only ever become true; requestProducts refuses to run until
   * mSetupDone is set, and purchase until mReceivedProducts is set.
   */
  protected boolean mSetupDone = false;
  protected boolean mReceivedProducts = false;

  // Listener that's called when we finish querying the items and subscriptions we own
  IabHelper.QueryInventoryFinishedListener mGotInventoryListener =
      new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inv) {
          try {
            Log.d(TAG, "onQueryInventoryFinished");
            // A failed query or a missing inventory reports status 1 with no products and returns,
            // so owned purchases are not processed on that path.
            if (result.isFailure() || inv == null) {
              Log.e(TAG, result.toString());
              m_listener.onReceiveProducts(1, null, result.toString());
              return;
            }

            Log.d(TAG, "onQueryInventoryFinished: mReceivedProducts = true ");
            mReceivedProducts = true;
            Map<String, SkuDetails> map = inv.getAllSkuDetails();
            // Copies the sku, title, price and description of each entry into an SPPaymentSkuData,
            // keyed by the same SKU.
            Map<String, SPPaymentSkuData> mapData = new HashMap();
            for (Map.Entry<String, SkuDetails> entry : map.entrySet()) {
              Log.d(TAG, "onQueryInventoryFinished: sku:" + entry.getKey());
              SkuDetails skuDetails = entry.getValue();
              mapData.put(
                  entry.getKey(),
                  new SPPaymentSkuData(
                      skuDetails.getSku(),
                      skuDetails.getTitle(),
                      skuDetails.getPrice(),
                      skuDetails.getDescription()));
            }
            m_listener.onReceiveProducts(0, mapData, "");

            // Purchases the inventory already holds are also sent to verification, so each one is
            // consumed and reported through onVerifyFinished.
            List<Purchase> allPurchase = inv.getAllPurchases();
            for (Purchase purchase : allPurchase) {
              VerifyAsync(purchase, m_config.verify_url, mServerVerifyFinishedListener);
            }
            Log.d(TAG, "Query inventory finished, inventory has " + allPurchase.size() + " purchases");
          } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
            ex.printStackTrace();
          }
        }
      };


  // Callback for when a purchase is finished
  IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener =
      new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
          Log.d(TAG, "purchase finished response " + result.getResponse() + " string " + result.toString());
          try {

            // response -1005 means the user cancelled
            if (result.isFailure() ) {
              // The cancel response maps to status 2 and every other failure to 1; a failed
              // purchase is never verified or consumed.
              m_listener.onPurchaseFinished(
                  result.getResponse() == -1005 ? 2 :
                      1, CreatePurchase(purchase), result.getMessage());
            } else {
              // Success is reported before verification, so the listener gets onPurchaseFinished
              // with 0 and later onVerifyFinished for the same purchase.
              m_listener.onPurchaseFinished(0, CreatePurchase(purchase), result.getMessage());
              VerifyAsync(purchase, m_config.verify_url, mServerVerifyFinishedListener);
            }

          } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
            // Any exception, including one thrown by the listener itself, is turned into a failure
            // with empty purchase data.
            m_listener.onPurchaseFinished(1, CreatePurchase(null), ex.getMessage());
          }
        }
      };

  /**
   * Receives a verification outcome; only a true result leads on to consumption.
   */
  public interface ServerVerifyFinishedListener {
    void onServerVerifyFinished(boolean result, Purchase purchase);
  }

  ServerVerifyFinishedListener mServerVerifyFinishedListener = new ServerVerifyFinishedListener() {
    @Override
    public void onServerVerifyFinished(boolean result, Purchase purchase) {
      if (result) {
        try {
          Log.d(TAG, "ServerVerifyFinished: " + purchase.getSku());
          // The consume callback is what finally reports to the listener; a false result ends the
          // flow with no callback at all.
          mHelper.consumeAsync(purchase, mConsumeFinishedListener);
        } catch (Exception ex) {
          Log.e(TAG, ex.getMessage());
        }
      }

    }
  };

  // Called when consumption is complete
  IabHelper.OnConsumeFinishedListener mConsumeFinishedListener =
      new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
          try {
            if (result.isSuccess()) {
              // The verify status follows the consume result: 0 when consumption succeeded, 1
              // otherwise.
              m_listener.onVerifyFinished(0, CreatePurchase(purchase), result.getMessage());
            } else {
              m_listener.onVerifyFinished(1, CreatePurchase(purchase), result.getMessage());
            }

          } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
          }
        }
      };

  public SPPaymentChannelGooglePlay() {
    SetPaymentChannel(10000);
  }

  public void init(
      SPPaymentChannelConfig config, Activity activity, SPPaymentListener listener)
  {
    // The cast throws ClassCastException if config is not a SPPaymentChannelConfigGooglePlay.
    m_config = (SPPaymentChannelConfigGooglePlay) config;
    m_strPublicKey = m_config.google_public_key;
    m_strAndroidId = m_config.device_id;

    m_activity = activity;
    m_listener = listener;
    m_receipts = new ReceiptRecords(activity, "googleplay_receipts");
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    Log.d(TAG, "Google Play IAP plugin onCreate");
    try {
      // Needs init to have run, since the helper is built from m_activity and m_strPublicKey.
      mHelper = new IabHelper(m_activity, m_strPublicKey);
      mHelper.enableDebugLogging(true);
      // Start setup. This is asynchronous and the specified listener
      // will be called once setup completes.
      mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
        public void onIabSetupFinished(IabResult result) {
          Log.d(TAG, "onIabSetupFinished: " + result);
          if (!result.isSuccess()) {
            Log.e(TAG, "Problem setting up in-app billing: " + result);
          } else {
            mSetupDone = true;
            // IAB is fully set up. Now, let's get an inventory of stuff we own.
            Log.d(TAG, "Setup successful. Querying inventory.");
            // Skips the automatic query when products have already been received.
            if (!mReceivedProducts){
              mHelper.queryInventoryAsync(true, null, mGotInventoryListener);
            }
          }
        }
      });
    } catch (Exception e) {
      Log.e(TAG, "Error in setup Google InApp Billing: " + e.getMessage());
      e.printStackTrace();
    }
  }


  @Override public void onDestroy() {
    // After this, mHelper stays null until onCreate runs again.
    if (mHelper != null) mHelper.dispose();
    mHelper = null;
  }

  @Override public void onStart() {

  }

  @Override public void onStop() {

  }

  @Override public void onPause() {

  }

  @Override public void onResume() {

  }

  @Override public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
    // Lets the helper finish a purchase flow started with RC_REQUEST; the boolean tells the caller
    // whether the result was handled.
    return mHelper.handleActivityResult(requestCode, resultCode, data);
  }

  @Override public void onNewIntent(Intent intent) {

  }

  @Override
  public void requestProducts(final String[] skuArray) {

    Log.e(TAG, "RequestProducts skus " + Arrays.toString(skuArray));
    // Before setup completes, the request fails at once with status 1 instead of waiting.
    if(!mSetupDone) {
      m_listener.onReceiveProducts(
          1,
          null,
          "google play payment is not yet setup done!");
    }
    else if(skuArray !=  null && skuArray.length !=  0) {
      // The query runs later on m_handler's thread, so the result always arrives through
      // mGotInventoryListener and never from this call.
      m_handler.post(new Runnable() {
        @Override public void run() {
          try {
            // Copies the array into a list of extra SKUs whose details are fetched; for example
            // {"a","b"} becomes ["a","b"].
            List<String> additionalSkuList = new ArrayList<String>();
            for(int i = 0; i < skuArray.length; i++){
                additionalSkuList.add(skuArray[i]);
            }
            mHelper.queryInventoryAsync(true, additionalSkuList, mGotInventoryListener);
          }
          catch(Exception ex){
            Log.e(TAG, "Error:" + ex.getMessage());
          }
        }
      });
    }
    else{
      // A null or empty SKU array is reported as a failure without running a query.
      m_listener.onReceiveProducts(
          1,
            null,
        "can't get product info"
      );
    }
  }

  @Override public void purchase(String strSku) {
    // Purchasing needs a finished inventory query, not just a completed setup; otherwise it fails
    // with status 1 and empty purchase data.
    if(!mReceivedProducts){
      Log.e(TAG, "Not received products");
      m_listener.onPurchaseFinished(1, CreatePurchase(null), "no available SKU");

    }
    else {
      // Every purchase sends the same fixed developer payload.
      String payload = "simple_payload";
      Log.d(TAG, "Purchase: " + strSku);
      try {
        mHelper.launchPurchaseFlow(m_activity, strSku, RC_REQUEST, mPurchaseFinishedListener, payload);
      } catch (IllegalStateException e) {
        // When the helper throws IllegalStateException, the user sees a retry toast and the
        // listener gets no onPurchaseFinished call.
        Toast.makeText(m_activity,
              "Please retry in a few seconds.", Toast.LENGTH_SHORT).show();
      }
    }
  }

  @Override public List getOwnedProducts() {
    // Needs a live helper, so it is only usable between onCreate and onDestroy.
    return mHelper.getOwnedSkus();
  }

  @Override public void iapAdSuccess(
          String itemType, String originalJson, String signature)
  {
    try {
      // Builds a purchase from raw item type, JSON and signature, then feeds it through the normal
      // success path with response 0. It is therefore reported, verified and consumed like a
      // completed purchase, and any exception is silently dropped.
      Purchase purchase = new Purchase(itemType, originalJson, signature);
      mPurchaseFinishedListener.onIabPurchaseFinished(new IabResult(0, "Success"), purchase);
    } catch (Exception ex) {
    }
  }

  @Override public SPPaymentChannelConfig getConfig() {
    return m_config;
  }

  @Override public String getPaymentChannelName() {
    return "GooglePlay";
  }

  /**
   * Maps a Boolean server result to verify status 0 or 1, with an empty message on success; result
   * must not be null, because it is unboxed.
   */
  public void onServerVerifyFinished(
          Boolean result,
          PurchaseDataGooglePlay paymentPurchase,
          String error_msg)
  {

    if (result) {
      m_listener.onVerifyFinished(0, paymentPurchase, "");

    } else {
      m_listener.onVerifyFinished(1, paymentPurchase, error_msg);
    }

  }

  private SPPaymentPurchaseData CreatePurchase(Purchase pc)
  {
    // Always wraps its argument, even null, so listeners never receive a null purchase object.
    return new PurchaseDataGooglePlay(pc);
  }
  void VerifyAsync(Purchase purchase, String verify_url, final ServerVerifyFinishedListener listener) {
    // Calls the listener synchronously with true for every purchase, so consumption starts
    // straight away and verify_url is not used.
    listener.onServerVerifyFinished(true, purchase);
  }

}
