/*
 * Gives shared code the host Android Activity without naming its concrete class.
 */
package com.alretra.libcommon;

import android.app.Activity;

public interface CommonActivity {
  Activity getActivity();
}
