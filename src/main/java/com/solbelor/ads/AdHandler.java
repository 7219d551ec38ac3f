/*
 * Handles the status codes that the ad listeners post to the shared handler, on that handler's
 * thread. Code 0, posted by GoogleAdListener, logs success and, once AdConfig.loaded is true,
 * calls show with AdConfig.activity on every registered AdManager. Code 1, posted by
 * AirAdListener, logs a failure only when a load listener is set. Codes 2 and 3, from the IZP and
 * Madhouse listeners, match no case and are ignored.
 */
package com.solbelor.ads;

import android.os.Handler;
import android.os.Message;

import java.util.Iterator;

final class AdHandler extends Handler
{
        @Override
        public final void handleMessage(Message message)
        {
                switch(message.what)
                {
                        case 0:
                                AdLog.info("Load Success!");
                                if(!AdConfig.loaded)
                                {
                                        return;
                                }
                                Iterator iterator;
                                for(iterator = AdConfig.adManagers.iterator(); iterator
                                                .hasNext();)
                                {
                                        AdManager adManager = (AdManager)iterator.next();
                                        adManager.show(AdConfig.activity);
                                }
                                break;
                        case 1:
                                if(AdConfig.loadListener == null)
                                        break;
                                AdLog.info("Load Failed!");
                                break;
                }

        }
}
