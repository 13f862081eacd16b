/*
 * Static cache of a user's backpack data that decides whether a refresh request is answered from
 * cache or sent to the payment service.
 */
package sg.cymeza.voicechat;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import sg.dalvadex.live.outLet.PaymentLet;
import sg.dalvadex.live.protocol.payment.PCS_QryUserBackpackRes;
import sg.dalvadex.live.protocol.payment.UserToolInfo;
import sg.dalvadex.live.protocol.payment.UserVitemInfo;

public final class UserPackageCache {
    public static PCS_QryUserBackpackRes backpackResponse;
    /**
     * Starts true, so cached data isn't served until something clears this flag.
     */
    public static boolean dirty = true;
    public static ArrayList<UserToolInfo> toolList;
    public static long lastRefreshTime;
    public static final AtomicBoolean refreshing = new AtomicBoolean(false);
    public static ArrayList<UserVitemInfo> vitemList;

    public static void refreshUserPackages(boolean forceFresh, PackageListCallback callback) {
        YYLog.warn("ParcelUtils", StringBuilderHelper.appendBoolean("freshMyUserPackageLists forceFresh:", forceFresh, " lastTs:").append(UserPackageCache.lastRefreshTime).toString());
        // Serve the cached lists if they are clean and younger than one minute
        if (!forceFresh && UserPackageCache.backpackResponse != null && !UserPackageCache.dirty && SystemClock.elapsedRealtime() - UserPackageCache.lastRefreshTime < 60000L) {
            // The cached answer is delivered on the UI thread, not synchronously.
            ThreadUtils2.runOnUiThread(new DispatchRunnable28(callback, 5));
            return;
        }
        YYLog.warn("ParcelUtils", "freshMyUserPackageLists do fresh.");
        // Example: with forceFresh false and clean data, a refresh 45 seconds after the last one
        // is served from cache, while one at 61 seconds queries again.
        PaymentLet.queryUserBackpack(new BackpackQueryCallback(callback), 1);
    }
}
