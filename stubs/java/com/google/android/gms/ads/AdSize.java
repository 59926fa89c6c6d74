package com.google.android.gms.ads;

/**
 * Stand-in for the Mobile Ads banner size; only the smart banner is used.
 */
public class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();
}
