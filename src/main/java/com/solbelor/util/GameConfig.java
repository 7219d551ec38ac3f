/*
 * Holds one static switch, reportDisabled, which is false until code sets it.
 */
package com.solbelor.util;

public final class GameConfig {

  public static boolean reportDisabled = false;

  public static boolean isReportDisabled() {
    return reportDisabled;
  }
}
