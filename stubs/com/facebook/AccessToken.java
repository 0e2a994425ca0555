// Stand-in for the Facebook SDK's login token.
package com.facebook;

public class AccessToken {
  private static AccessToken s_current;
  private final String m_userId;

  /**
   * The SDK constructor also takes token and app ids.
   */
  public AccessToken(String userId) { m_userId = userId; }
  public static AccessToken getCurrentAccessToken() { return s_current; }
  public static void setCurrentAccessToken(AccessToken token) { s_current = token; }
  public String getUserId() { return m_userId; }
}
