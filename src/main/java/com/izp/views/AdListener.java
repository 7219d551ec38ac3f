package com.izp.views;

/**
 * Listener of an IZPView: told when the ad is closed.
 */
public interface AdListener
{
        public void onAdClosed();
}
