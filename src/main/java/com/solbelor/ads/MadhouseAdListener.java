/*
 * Logs every Madhouse event code. Only for event 3 does it log the EVENT_INVALIDAD line and post
 * code 3 to the manager's handler, which AdHandler has no case for. Other codes are logged only.
 */
package com.solbelor.ads;

final class MadhouseAdListener implements com.madhouse.android.ads.f
{

        @Override
        public final void a(int event)
        {
                AdLog.error("SMART onAdEvent：" + event);
                if(event == 3)
                {
                        AdLog.error("SMART EVENT_INVALIDAD");
                        if(adManager.handler != null)
                        {
                                adManager.handler.sendEmptyMessage(3);
                        }
                }
        }

        final AdManager adManager;

        MadhouseAdListener(AdManager adManager)
        {
                this.adManager = adManager;
        }

}
