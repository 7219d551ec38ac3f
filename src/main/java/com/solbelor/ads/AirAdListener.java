/*
 * Logs an error and posts code 1 to the manager's handler when its callback runs, and AdHandler
 * treats code 1 as a load failure.
 */
package com.solbelor.ads;

final class AirAdListener implements com.mt.airad.a_2
{

        final AdManager adManager;

        AirAdListener(AdManager adManager)
        {
                this.adManager = adManager;
        }

        @Override
        public final void a()
        {
                AdLog.error("Air Ad Failed");
                if(adManager.handler != null)
                {
                        adManager.handler.sendEmptyMessage(1);
                }
        }
}
