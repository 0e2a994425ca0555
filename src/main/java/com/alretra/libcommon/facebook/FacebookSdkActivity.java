/*
 * Connects Facebook share, invite and login replies to FacebookLogicImplAndroid. Constructing one
 * registers it through FacebookLogicImplAndroid.setActivity. The host Activity must forward
 * onActivityResult here, so that each request code reaches the matching callback.
 */
package com.alretra.libcommon.facebook;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.facebook.share.model.*;

public class FacebookSdkActivity {
  static final int RC_SHARE = 1002;
  static final int RC_INVITE = 1003;
  private final Activity m_activity;

  public FacebookSdkActivity(Activity activity) {
    m_activity = activity;
    FacebookLogicImplAndroid.setActivity(this);
  }

  void share(ShareLinkContent content) {
    m_activity.startActivityForResult(new Intent("com.facebook.SHARE", content.contentUrl), RC_SHARE);
  }

  void invite(AppInviteContent content) {
    m_activity.startActivityForResult(new Intent("com.facebook.INVITE", Uri.parse(content.applinkUrl)), RC_INVITE);
  }

  /**
   * Only RESULT_OK (-1) is success; a cancel (0) fails the login with the message "result 0",
   * while a success passes an empty message.
   */
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    boolean isSuccess = resultCode == Activity.RESULT_OK;
    if (requestCode == LoginManager.REQUEST_CODE) {
      // On success the reply's user_id becomes the current token's user id, so data must be
      // non-null then; a failure keeps the previous token.
      if (isSuccess) AccessToken.setCurrentAccessToken(new AccessToken(data.getStringExtra("user_id")));
      FacebookLogicImplAndroid.onLogin(isSuccess, isSuccess ? "" : "result " + resultCode);
    }
    if (requestCode == RC_SHARE) FacebookLogicImplAndroid.onShare(isSuccess);
    if (requestCode == RC_INVITE) FacebookLogicImplAndroid.onInvite(isSuccess);
  }
}
