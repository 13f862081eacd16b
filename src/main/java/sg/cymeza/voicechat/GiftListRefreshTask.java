package sg.cymeza.voicechat;

import android.util.SparseArray;

import sg.dalvadex.live.gift.VGiftInfoBean;
import sg.dalvadex.live.outLet.GiftLet;
import sg.dalvadex.live.protocol.gift.VGiftVersion;

/**
 * Refreshes the gift lists from the server (GiftUtils.loadGiftsAsync): the gift version list,
 * which fetches the gifts whose version changed, and the tab list. Each runs at most once an hour
 * unless forced; GiftLet clears or backdates the fetch times after a failure, so a later load
 * tries again sooner.
 */
public final class GiftListRefreshTask implements Runnable {
    public static final long REFRESH_INTERVAL = 3600000L;

    public final boolean forceTabs;
    public final boolean forceGifts;
    public final boolean reloadFromDisk;
    public final int reason;

    public GiftListRefreshTask(boolean forceTabs, boolean forceGifts, boolean reloadFromDisk, int reason) {
        this.forceTabs = forceTabs;
        this.forceGifts = forceGifts;
        this.reloadFromDisk = reloadFromDisk;
        this.reason = reason;
    }

    @Override
    public void run() {
        // Gift lists are per account: nothing is loaded without a logged-in uid.
        if (!GiftConfig.isGiftEnabled()) {
            YYLog.info("gift_tag", "refresh gifts skipped, no uid, reason=" + reason);
            return;
        }
        long now = System.currentTimeMillis();
        YYLog.info("gift_tag", "refresh gifts reason=" + reason + ", forceGifts=" + forceGifts + ", forceTabs=" + forceTabs
                + ", source=" + GiftLoadParams.source);
        if (forceGifts || now - GiftUtils.lastGiftLoadTime > REFRESH_INTERVAL) {
            GiftUtils.lastGiftLoadTime = now;
            SparseArray<VGiftInfoBean> oldGifts = GiftUtils.getAllGifts(reloadFromDisk);
            // The server compares these versions and sends back the gifts that changed.
            SparseArray<VGiftVersion> versions = new SparseArray<>();
            for (int i = 0; i < oldGifts.size(); i++) {
                VGiftInfoBean bean = oldGifts.valueAt(i);
                if (bean == null) {
                    continue;
                }
                VGiftVersion version = new VGiftVersion();
                version.giftId = bean.vGiftTypeId;
                version.giftVersion = bean.giftVersion;
                versions.put(version.giftId, version);
            }
            // The load's gift source goes out as report_live_from with the fetch result.
            StatReporter2.reportSource = GiftLoadParams.source;
            GiftLet.fetchGiftVersionList(versions, new GiftListFailureHandler(oldGifts, new StatReporter2()));
        }
        if (forceTabs || now - GiftUtils.lastTabLoadTime > REFRESH_INTERVAL) {
            GiftUtils.lastTabLoadTime = now;
            GiftLet.fetchTabGiftList(null);
        }
    }
}
