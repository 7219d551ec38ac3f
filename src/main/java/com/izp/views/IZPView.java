package com.izp.views;

import android.content.Context;
import android.widget.RelativeLayout;

import unnamed.AdManager;

/**
 * The view that shows the ads of the SDK in package unnamed.
 */
public class IZPView extends RelativeLayout
{
        public String appKey;

        public boolean enabled;

        public AdListener listener;

        public String imageType;

        public IZPView(Context context)
        {
                super(context);
        }

        /**
         * Starts the ad cycle in this view.
         */
        public void start()
        {
                AdManager manager = new AdManager();
                manager.appKey = appKey;
                manager.enabledFlag = enabled ? "1" : "0";
                manager.adListener = listener;
                manager.imageType = imageType;
                manager.adView = this;
                manager.start();
        }
}
