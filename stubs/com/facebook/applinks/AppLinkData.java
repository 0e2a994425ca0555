// Stand-in for the Facebook SDK: the deferred link is the property facebook.deferred_app_link.
package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;

public class AppLinkData {
  public interface CompletionHandler { void onDeferredAppLinkDataFetched(AppLinkData appLinkData); }

  /**
   * Answers at once on the caller's thread; the SDK fetches asynchronously.
   */
  public static void fetchDeferredAppLinkData(Context context, CompletionHandler completionHandler) {
    completionHandler.onDeferredAppLinkDataFetched(System.getProperty("facebook.deferred_app_link") == null ? null : new AppLinkData());
  }

  public Uri getTargetUri() { return Uri.parse(System.getProperty("facebook.deferred_app_link")); }
}
