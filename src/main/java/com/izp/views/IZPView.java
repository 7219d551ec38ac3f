package com.izp.views;

import android.content.Context;
import android.widget.RelativeLayout;

import unnamed.AdManager;

/**
 * The view that shows the ads of the SDK in package unnamed.
 */
public class IZPView extends RelativeLayout
{
        /** app key */
        public String a;

        /** enabled flag */
        public boolean b;

        /** listener */
        public a_2 c;

        /** image type */
        public String d;

        public IZPView(Context context)
        {
                super(context);
        }

        /**
         * Starts the ad cycle in this view.
         */
        public void a()
        {
                AdManager manager = new AdManager();
                manager.appKey = a;
                manager.enabledFlag = b ? "1" : "0";
                manager.adListener = c;
                manager.imageType = d;
                manager.adView = this;
                manager.start();
        }
}
