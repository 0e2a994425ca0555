/*
 * Game activity with no behaviour of its own; all startup work is inherited from AlreTraGame.
 */
package com.alretra.hithop;

import android.os.Bundle;

import com.fvtc.cgame.AlreTraGame;

public class HitHop extends AlreTraGame {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }
}
