/*
 * Empty type; AdHandler only checks AdConfig.loadListener against null.
 */
package com.solbelor.ads;

public abstract interface AdLoadListener
{
}
