// Stand-in for the Facebook SDK: login is the Facebook app's screen, which answers with user_id.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;

import java.util.Collection;

public class LoginManager {
  public static final int REQUEST_CODE = 1001;
  private static final LoginManager s_instance = new LoginManager();

  public static LoginManager getInstance() { return s_instance; }

  public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
    activity.startActivityForResult(
        new Intent("com.facebook.LOGIN").putExtra("permissions", permissions.toArray(String[]::new)), REQUEST_CODE);
  }

  /**
   * Only clears the token; the SDK's logOut also clears the current Profile.
   */
  public void logOut() { AccessToken.setCurrentAccessToken(null); }
}
