/*
 * String constants giving a Facebook app id, two banner placement ids and two interstitial
 * placement ids, shared by anything implementing or referencing this interface.
 */
package com.galnotor.mynamelivewallpaper;

public interface AdConst {

    String FACEBOOK_APP_ID = "YOUR_FACEBOOK_APP_ID";
    String FACEBOOK_BANNER_HOME = "YOUR_FACEBOOK_BANNER_HOME_PLACEMENT_ID";
    String FACEBOOK_BANNER_WORK = "YOUR_FACEBOOK_BANNER_WORK_PLACEMENT_ID";
    String FACEBOOK_INTERSTITIAL_ID = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";
    String FACEBOOK_INTERSTITIAL_NAVIGATE = "YOUR_FACEBOOK_INTERSTITIAL_NAVIGATE_PLACEMENT_ID";

}
