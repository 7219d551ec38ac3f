package com.izp.views;

/**
 * Listener of an IZPView: told when the ad is closed.
 */
public interface a_2
{
        public void a();
}
