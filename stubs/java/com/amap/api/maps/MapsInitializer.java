/*
 * Stand-in for AMap's MapsInitializer (AMap is served by no registry reached here): it keeps the privacy
 * consent the app reports, which the map and location SDK require before they start.
 */
package com.amap.api.maps;

import android.content.Context;

public class MapsInitializer {

    private static boolean privacyShown;
    private static boolean privacyAgreed;

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }
}
