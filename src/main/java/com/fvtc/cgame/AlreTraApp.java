/*
 * Application subclass that adds nothing to Android's default Application behaviour.
 */
package com.fvtc.cgame;

import android.app.Application;

public class AlreTraApp extends Application {
}
