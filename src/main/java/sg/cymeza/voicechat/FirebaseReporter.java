/*
 * Sends Firebase Analytics events tagged with an app id chosen by which app variant is running. It
 * also offers null-or-empty checks and a download directory lookup.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;
import android.os.Environment;
import android.util.SparseArray;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Collection;
import java.util.Map;

public final class FirebaseReporter {
    public static void reportEvent(Bundle bundle, String eventName) {
        LogFacade.debug("FirebaseReporter", "reportEvent:" + eventName);
        String appId;
        // The variant checks run in order, so the first match decides the appid, and the last
        // value covers any other app.
        if(NetworkMimeUtils.INSTANCE.isTtLiveApp()) {
            appId = "YOUR_FIREBASE_APP_ID_1";
        } else {
            if (NetworkMimeUtils.INSTANCE.isInsLiveApp()) {
                appId = "YOUR_FIREBASE_APP_ID_2";
            } else {
                appId = "YOUR_FIREBASE_APP_ID_3";
            }
        }

        // appid is written into the caller's own bundle, replacing any appid entry already there.
        bundle.putString("appid", appId);
        FirebaseAnalytics.getInstance(AppGlobals.getContext()).logEvent(eventName, bundle);
    }

    public static boolean isEmptyArray(Object[] arrays) {
        // Each of these empty checks treats null the same as an empty container.
        return arrays == null || arrays.length == 0;
    }

    public static boolean isEmptyMap(Map map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmptyCollection(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmptySparseArray(SparseArray sparseArray) {
        return sparseArray == null || sparseArray.size() == 0;
    }

    public static final String getDownloadPath() {
        // Falls back to the root of external storage when the downloads path is null, and to an
        // empty string if that is null too, so the result is never null.
        String downloadPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        if(downloadPath == null) {
            String defaultPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            if(defaultPath == null) {
                defaultPath = "";
            }

            downloadPath = defaultPath;
        }

        return downloadPath;
    }
}
