/*
 * Writes info messages under the tag Felpay, only while the static enabled flag is set; it is off
 * by default.
 */
package com.solbelor.payment.global2;

import android.util.Log;

public final class PayLog
{
        public static boolean enabled = false;

        public static void logIfEnabled(String info)
        {
                if(enabled)
                        Log.i("Felpay", info);
        }
}
