/*
 * Static settings shared across the process; the fields stay 0 or null until something assigns
 * them.
 */
package com.fvtc.cgame;

public class AppConfig {
  public static int notificationIconRes;
  public static String appname;
  public static ParamConfig paramConfig;
  public static int appnameRes;
}
