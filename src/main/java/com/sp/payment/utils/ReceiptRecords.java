/*
 * Takes a Context and a name; it keeps no state.
 */
package com.sp.payment.utils;

import android.content.Context;

public class ReceiptRecords {
  public ReceiptRecords(Context context, String name) {
  }
}
