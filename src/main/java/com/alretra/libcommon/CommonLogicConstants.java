/*
 * Returns a new array of Facebook permission names on every call, so a caller may change it
 * freely.
 */
package com.alretra.libcommon;

public class CommonLogicConstants {
  public static String[] getFbDefaultLoginPermissions() {
    return new String[] {"public_profile", "email", "user_friends"};
  }
}
