/*
 * Posts code 0 to the manager's handler when its callback runs; AdHandler then shows every
 * registered manager once AdConfig.loaded is set.
 */
package com.solbelor.ads;

final class GoogleAdListener implements com.google.ads.b
{

        GoogleAdListener(AdManager adManager)
        {
                this.adManager = adManager;
        }

        final AdManager adManager;

        @Override
        public final void a()
        {
                if(adManager.handler != null)
                {
                        adManager.handler.sendEmptyMessage(0);
                }
        }

}
