// Stand-in for AppsFlyer's licence-verification library (com.appsflyer.lvl, served by no Maven repository):
// there is no app-store licensing service here, so every check answers as unlicensed.
package com.appsflyer.lvl;

import android.content.Context;

public final class AppsFlyerLVL {

    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception e);
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new Exception("no licensing service"));
    }
}
