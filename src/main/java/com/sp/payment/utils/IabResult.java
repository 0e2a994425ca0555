/*
 * Billing outcome: a response code, where only 0 counts as success, plus a message; IabHelper adds
 * negative codes, such as -1005 for a cancelled purchase.
 */
package com.sp.payment.utils;

public class IabResult {
  int m_response;
  String m_message;

  public IabResult(int response, String message) {
    m_response = response;
    m_message = message;
  }

  public int getResponse() { return m_response; }

  public String getMessage() { return m_message; }

  public boolean isSuccess() { return m_response == 0; }

  public boolean isFailure() { return m_response != 0; }

  @Override public String toString() { return "IabResult " + m_response + ": " + m_message; }
}
