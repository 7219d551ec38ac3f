/*
 * When the IZP view reports onAdClosed, posts code 2 to the manager's handler; AdHandler has no
 * case for 2, so nothing follows.
 */
package com.solbelor.ads;

final class IzpAdListener implements com.izp.views.AdListener
{

        final AdManager adManager;

        IzpAdListener(AdManager adManager)
        {
                this.adManager = adManager;
        }

        @Override
        public final void onAdClosed()
        {
                if(adManager.handler != null)
                {
                        adManager.handler.sendEmptyMessage(2);
                }
        }

}
