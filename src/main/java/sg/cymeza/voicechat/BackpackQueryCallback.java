package sg.cymeza.voicechat;

import android.os.SystemClock;

import sg.dalvadex.live.protocol.payment.PCS_QryUserBackpackRes;

/** Stores a backpack query result in UserPackageCache and passes it on to the waiting callback. */
public final class BackpackQueryCallback implements BackpackListener {
    public final PackageListCallback callback;

    public BackpackQueryCallback(PackageListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(int resCode, PCS_QryUserBackpackRes res) {
        if (res != null && (resCode == 0 || resCode == 200)) {
            UserPackageCache.backpackResponse = res;
            UserPackageCache.vitemList = res.vitemArray;
            UserPackageCache.toolList = res.toolArray;
            UserPackageCache.lastRefreshTime = SystemClock.elapsedRealtime();
            UserPackageCache.dirty = false;
        } else {
            YYLog.warn("ParcelUtils", "freshMyUserPackageLists fail resCode:" + resCode);
            res = null;
        }
        if (callback != null) {
            callback.onBackpackLoaded(res);
        }
    }
}
