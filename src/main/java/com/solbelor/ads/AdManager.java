/*
 * Builds ad views inside one RelativeLayout. The constructor takes the shared handler and
 * registers the manager in AdConfig.adManagers, so the listeners it creates can post status codes
 * that AdHandler turns back into show calls on every manager. On the default path show needs ads
 * enabled and a non-null layout; in a China locale with cnAdsEnabled it adds IZP, AirAD and
 * Madhouse views, then it tries a Google view. Every view is added hidden, and each call to show
 * builds and adds a new set of views.
 */
package com.solbelor.ads;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.izp.views.IZPView;
import com.madhouse.android.ads.AdView;
import com.mt.airad.AirAD;

public final class AdManager
{
        private AirAD airAd;
        private AdView madAd;
        private com.google.ads.AdView googleAd;
        private IZPView izpView;
        private RelativeLayout layout;
        /**
         * While false, show takes the default path; when true it skips the adsEnabled, layout and
         * locale checks and tries only the Google view.
         */
        private boolean useGoogleFirst = false;

        /**
         * Taken from AdConfig at construction; each listener skips its post when this is null.
         */
        Handler handler;

        public AdManager(RelativeLayout layout)
        {
                this.layout = layout;
                this.handler = AdConfig.handler;
                AdConfig.adManagers.add(this);
        }

        public final void show(Activity activity)
        {
                // Any Exception from any step ends in a printed stack trace, so show never throws
                // an Exception to its caller; OutOfMemoryError is caught only around view
                // creation.
                try
                {
                        if(AdConfig.disabled)
                                return;
                        if(useGoogleFirst)
                        {
                                if(!AdConfig.adPublisherId.equals(AdConfig.googleAdUnitId))
                                {
                                        loadGoogleAd(activity);
                                }
                        }
                        else
                        {
                                if(!AdConfig.adsEnabled)
                                        return;
                                if(layout != null)
                                {
                                        try
                                        {
                                                // The locale is read on each call, so the networks
                                                // chosen follow the default locale at that moment.
                                                if(AdConfig.cnAdsEnabled && AdConfig.isChinaLocale())
                                                {
                                                        if(activity == null)
                                                        {
                                                                AdLog.error("ctx is null!");
                                                        }
                                                        izpView = new IZPView(activity);
                                                        izpView.appKey = AdConfig.izpAppId;
                                                        izpView.imageType = "1";
                                                        izpView.enabled = false;
                                                        izpView.listener = new IzpAdListener(this);
                                                        // Each view is added and then set GONE, so it takes
                                                        // no space in the layout until its visibility
                                                        // changes.
                                                        layout.addView(izpView);
                                                        izpView.setVisibility(View.GONE);
                                                        izpView.start();

                                                        AirAD.a(AdConfig.airAdAppKey);
                                                        airAd = new AirAD(activity);
                                                        airAd.a();
                                                        airAd.a(new AirAdListener(this));
                                                        layout.addView(airAd);
                                                        airAd.setVisibility(View.GONE);

                                                        // madhouse
                                                        madAd = new AdView(activity,
                                                                        AdConfig.madhouseAppId);

                                                        layout.addView(madAd);
                                                        madAd.setVisibility(View.GONE);
                                                        madAd.a(new MadhouseAdListener(this));
                                                }
                                                // Reached for every locale once layout is non-null;
                                                // outside a China locale the Google view is the only
                                                // one tried.
                                                loadGoogleAd(activity);
                                        }
                                        catch(Exception e)
                                        {
                                                e.printStackTrace();
                                        }
                                        catch(OutOfMemoryError e)
                                        {
                                                e.printStackTrace();
                                        }
                                }
                        }
                }
                catch(Exception e)
                {
                        e.printStackTrace();
                }
        }

        /**
         * Adds a hidden Google view whose listener posts code 0; when adPublisherId equals
         * googleAdUnitId nothing is built.
         */
        private void loadGoogleAd(Activity activity)
        {
                if(!AdConfig.adPublisherId.equals(AdConfig.googleAdUnitId))
                {
                        googleAd = new com.google.ads.AdView(activity, com.google.ads.f.a,
                                        AdConfig.googleAdUnitId);
                        googleAd.a(new GoogleAdListener(this));
                        layout.addView(googleAd);
                        googleAd.setVisibility(View.GONE);
                }
        }
}
