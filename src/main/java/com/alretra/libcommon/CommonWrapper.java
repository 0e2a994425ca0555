/*
 * Process-wide holder of the current CommonActivity, which AlreTraGame.onCreate sets;
 * getCommonActivity returns null until then.
 */
package com.alretra.libcommon;

public class CommonWrapper {
  private static final CommonWrapper s_instance = new CommonWrapper();
  private CommonActivity m_commonActivity;

  public static CommonWrapper getInstance() { return s_instance; }

  public CommonActivity getCommonActivity() { return m_commonActivity; }

  public void setCommonActivity(CommonActivity commonActivity) { m_commonActivity = commonActivity; }
}
