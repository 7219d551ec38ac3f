/*
 * Returns the telephony device id, or null when reading it throws a SecurityException because the
 * permission is missing.
 */
package com.solbelor.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public final class DeviceUtil {

  public static String getDeviceId(Context context) {
    try {
      TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
      return tm.getDeviceId();
    } catch (SecurityException e) {
      return null;
    }
  }
}
