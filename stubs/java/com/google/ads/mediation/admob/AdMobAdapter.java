/*
 * Stand-in for the AdMob mediation adapter (play-services-ads is not served here): only its class
 * is used, as the key of the network extras in an AdRequest.
 */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
