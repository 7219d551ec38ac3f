package com.solbelor.ads;

final class IzpAdListener implements com.izp.views.a_2
{

        final AdManager adManager;

        IzpAdListener(AdManager adManager)
        {
                this.adManager = adManager;
        }

        @Override
        public final void a()
        {
                if(adManager.handler != null)
                {
                        adManager.handler.sendEmptyMessage(2);
                }
        }

}
