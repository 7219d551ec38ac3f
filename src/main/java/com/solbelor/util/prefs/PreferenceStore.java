/*
 * Reads and writes single values in the private SharedPreferences file felpay. Each put opens its
 * own editor and commits with apply, which updates memory at once and writes to disk in the
 * background. Several puts in a row are therefore separate commits. Missing ints and floats read
 * back as 0, and getString returns the caller's default.
 */
package com.solbelor.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceStore {

  private static SharedPreferences prefs(Context context) {
    return context.getSharedPreferences("felpay", Context.MODE_PRIVATE);
  }

  public static String getString(Context context, String key, String defValue) {
    return prefs(context).getString(key, defValue);
  }

  public static int getInt(Context context, String key) {
    return prefs(context).getInt(key, 0);
  }

  public static float getFloat(Context context, String key) {
    return prefs(context).getFloat(key, 0f);
  }

  public static void putString(Context context, String key, String value) {
    prefs(context).edit().putString(key, value).apply();
  }

  public static void putInt(Context context, String key, int value) {
    prefs(context).edit().putInt(key, value).apply();
  }

  public static void putFloat(Context context, String key, float value) {
    prefs(context).edit().putFloat(key, value).apply();
  }
}
