/*
 * Wraps Facebook SDK login, sharing, invites and deferred deep links in static methods and reports
 * results through native callbacks. share and invite hand their built content to the
 * FacebookSdkActivity stored by setActivity, so setActivity must run before either of them. Login
 * and the deep-link fetch take their activity from CommonWrapper instead. Of the native callbacks,
 * this class itself calls only onLogout and onDeferredDeepLink.
 */
package com.alretra.libcommon.facebook;

import android.net.Uri;

import com.facebook.AccessToken;
import com.facebook.applinks.AppLinkData;
import com.facebook.login.LoginManager;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.ShareLinkContent;
import com.alretra.libcommon.CommonLogicConstants;
import com.alretra.libcommon.CommonWrapper;

import java.util.Arrays;

public class FacebookLogicImplAndroid {
  /**
   * The one activity shared by every share and invite call; it is null until setActivity runs.
   */
  private static FacebookSdkActivity m_sdkActivity = null;

  static void setActivity(FacebookSdkActivity sdkActivity) {
    m_sdkActivity = sdkActivity;
  }

  /**
   * Starts a login with the default read permissions; the outcome is not returned from this
   * method.
   */
  private static void login() {
    LoginManager.getInstance()
        .logInWithReadPermissions(
            CommonWrapper.getInstance().getCommonActivity().getActivity(),
            Arrays.asList(CommonLogicConstants.getFbDefaultLoginPermissions()));
  }

  private static void logout() {
    LoginManager.getInstance().logOut();
    // The native side is told about logout straight after the SDK logs out, with no asynchronous
    // wait.
    onLogout();
  }

  private static boolean isLoggedIn() {
    // Login state is judged only by whether the SDK holds a current access token.
    return AccessToken.getCurrentAccessToken() != null;
  }

  private static String getUserId() {
    return AccessToken.getCurrentAccessToken().getUserId();
  }

  private static void share(String url, String title, String imageUrl, String description) {
    ShareLinkContent content =
        new ShareLinkContent.Builder()
            .setContentUrl(Uri.parse(url))
            .setContentTitle(title)
            .setImageUrl(Uri.parse(imageUrl))
            .setContentDescription(description)
            .build();
    // The content goes to the stored activity, which has to have been set before this call.
    m_sdkActivity.share(content);
  }

  private static void invite(String link, String imgUrl) {
    AppInviteContent content = new AppInviteContent.Builder()
            .setApplinkUrl(link)
            .setPreviewImageUrl(imgUrl)
            .build();
    m_sdkActivity.invite(content);
  }

  private static void fetchDeferredDeepLink() {
    AppLinkData.fetchDeferredAppLinkData(CommonWrapper.getInstance()
            .getCommonActivity()
            .getActivity(),
            new AppLinkData.CompletionHandler() {
      @Override
      public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
        // When no link data arrives, the native side receives an empty url, so it is notified
        // whether or not a link was found.
        String url = "";
        if(appLinkData != null){
          url = appLinkData.getTargetUri().toString();
        }
        onDeferredDeepLink(url);
      }
    });
  }

  /**
   * These are declared native, so their bodies are implemented in native code rather than in Java.
   */
  static native void onInvite(boolean isSuccess);

  static native void onShare(boolean isSuccess);

  static native void onLogin(boolean isSuccess, String errMessage);

  static native void setFacebookUserData(
      String userName,
      String id,
      String email,
      String first_name,
      String last_name,
      String gender,
      String birthDay);

  static native void insertFacebookFriendData(
      String id, String name, String url);

  static native void setAllFriendsDataGot();

  private static native void onLogout();

  static native void onDeferredDeepLink(String url);
}
