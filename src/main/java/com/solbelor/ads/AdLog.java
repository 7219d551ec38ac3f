/*
 * Writes info and error lines to the Android log under one fixed tag, only while enabled is true;
 * it starts false.
 */
package com.solbelor.ads;

import android.util.Log;

public final class AdLog
{
        public static boolean enabled = false;

        public static void info(String info)
        {
                if(enabled)
                        Log.i("FelAd", info);
        }

        public static void error(String info)
        {
                if(enabled)
                        Log.e("FelAd", info);
        }
}
