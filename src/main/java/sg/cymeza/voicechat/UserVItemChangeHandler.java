/*
 * Handles virtual-item change notifications. Change types 1 and 2 mark the user package cache
 * dirty. For change type 2, a vitem type of 5 resyncs the SVIP medal and a vitem type of 13
 * restarts the bubble cache refresh.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.protocol.payment.UserVItemChangeNotification;

public final class UserVItemChangeHandler implements RoomMessageListener {
    @Override
    public final void onVItemChanged(UserVItemChangeNotification resp) {
        if (resp != null) {
            LogFacade.info("ParcelUtils", "onUserVItemChangeNotification: " + resp);
            int changeType = resp.changeType;
            if (changeType == 1|| changeType == 2) {
                UserPackageCache.dirty = true;
            }

            if (changeType == 2) {
                int vitemType = resp.vitemType;
                if (vitemType == 5) {
                    SvipManager.INSTANCE.syncMedal();
                } else if (vitemType == 13) {
                    BaseViewModel companion = BubbleImageCache.INSTANCE;
                    kotlinx.coroutines.Job job = BubbleImageCache.bitmapPool;
                    // Any earlier refresh job is cancelled before a new one is launched and
                    // stored, so the field always holds the latest job for the next cancel.
                    if (job != null) {
                        job.cancel((java.util.concurrent.CancellationException) null);
                    }
                    BubbleImageCache.bitmapPool = CoroutineBuilders.launchWithDefaults(companion.getScope(), null, null, new BubbleCacheRefreshBlock(2, null), 3);
                }
            }
        }
    }
}
