// Stand-in for the listener type of Xiaomi's GetApps install-referrer library (com.miui.referrer, served by no Maven repository), which the app does not ship.
// The JVM's verifier loads this type when AppsFlyer's init links its Xiaomi-referrer class (ART does not); the client stays absent, so AppsFlyer finds no GetApps store, as on a device without the library.
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
