/*
 * Holds global static state shared by AdManager, AdHandler and the ad listeners: network ids,
 * on/off switches, the registered managers and the activity they draw into. init stores the
 * analytics, Tapjoy and Flurry keys, keeps each service enabled only when its key is non-null and
 * non-empty, and starts Tapjoy and the analytics tracker at once. Before init all three flags are
 * false, so onResume and onPause do nothing until it has run.
 */
package com.solbelor.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Locale;

public final class AdConfig
{
        /**
         * When true, AdManager.show returns before building any view.
         */
        public static boolean disabled = false;

        public static boolean izpEnabled = true;

        public static boolean cnAdsEnabled = true;

        public static boolean adsEnabled = true;

        /**
         * show calls equals on this, so a null value throws and is printed there; a Google view is
         * built only when it differs from googleAdUnitId.
         */
        public static String adPublisherId;

        public static String madhouseAppId;

        public static String izpAppId;

        public static String airAdAppKey;

        public static String googleAdUnitId;

        /**
         * Each AdManager adds itself in its constructor and nothing here removes it; AdHandler
         * calls show on every entry after a success message.
         */
        static ArrayList adManagers = new ArrayList();

        private static String defaultText = "";

        public static Activity activity;

        /**
         * AdHandler ignores success messages while this is false.
         */
        public static boolean loaded = false;

        /**
         * Created in the static initializer, so it binds to the Looper of the thread that first
         * loads this class.
         */
        static Handler handler = new AdHandler();

        static AdLoadListener loadListener;

        private static boolean analyticsEnabled;

        private static boolean tapjoyEnabled;

        private static boolean flurryEnabled;

        private static String analyticsId;

        private static String tapjoyAppId;

        private static String tapjoySecret;

        private static String flurryApiKey;

        private static com.google.android.apps.analytics.i analyticsTracker;

        public static boolean isChinaLocale()
        {
                String country = Locale.getDefault().getCountry();
                if(country == null)
                {
                        return false;
                }
                return country.equals("CN");
        }

        public static void init(Context ctx, String analytics, String tapjoyId,
                        String tapjoySecret, String flurryKey)
        {
                AdConfig.analyticsId = analytics;
                AdConfig.tapjoyAppId = tapjoyId;
                AdConfig.tapjoySecret = tapjoySecret;
                AdConfig.flurryApiKey = flurryKey;

                // All three start enabled, and each is then turned off when its key is null or
                // empty.
                AdConfig.analyticsEnabled = AdConfig.tapjoyEnabled = AdConfig.flurryEnabled = true;
                if(AdConfig.tapjoyAppId == null || AdConfig.tapjoyAppId.equals(""))
                {
                        tapjoyEnabled = false;
                }
                if(AdConfig.flurryApiKey == null || AdConfig.flurryApiKey.equals(""))
                {
                        AdConfig.flurryEnabled = false;
                }
                if(AdConfig.analyticsId == null || AdConfig.analyticsId.equals(""))
                {
                        AdConfig.analyticsEnabled = false;
                }

                if(AdConfig.tapjoyEnabled)
                {
                        com.tapjoy.e.a(ctx, AdConfig.tapjoyAppId,
                                        AdConfig.tapjoySecret);
                }
                if(AdConfig.analyticsEnabled)
                {
                        analyticsTracker = com.google.android.apps.analytics.i.a();
                        analyticsTracker.a(AdConfig.analyticsId, ctx);
                }
        }

        public static void onResume(Context ctx)
        {
                if(AdConfig.flurryEnabled)
                {
                        com.flurry.android.e.a(ctx, AdConfig.flurryApiKey);
                }
                if(AdConfig.analyticsEnabled)
                {
                        AdConfig.analyticsTracker.a("/gameScreen");
                        AdConfig.analyticsTracker.b();
                        AdConfig.analyticsTracker.d();
                }
        }

        public static void onPause(Context ctx)
        {
                if(AdConfig.flurryEnabled)
                {
                        com.flurry.android.e.a(ctx);
                }
        }
}
