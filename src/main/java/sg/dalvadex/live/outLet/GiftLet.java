/*
 * Fetches gift metadata from the server and refreshes the local gift caches. fetchGiftVersionList
 * asks for the version of every gift, compares each with the versions the caller already holds,
 * and hands the changed ids to FetchGifts. FetchGifts requests them 40 at a time and starts each
 * batch from the previous batch's response or timeout. When the ids run out, it merges the results
 * with the current gifts, drops gifts the server no longer lists, saves the list as JSON, notifies
 * GiftManager2 and reports counts. fetchTabGiftList separately replaces the shared tab list and
 * its saved copy.
 */
package sg.dalvadex.live.outLet;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sg.cymeza.voicechat.AppContextHolder;
import sg.cymeza.voicechat.BackgroundTask;
import sg.cymeza.voicechat.FirebaseReporter;
import sg.cymeza.voicechat.DebugLog;
import sg.cymeza.voicechat.EmptyGiftListener;
import sg.cymeza.voicechat.GiftListFailureHandler;
import sg.cymeza.voicechat.GiftManager2;
import sg.cymeza.voicechat.GiftUtils;
import sg.cymeza.voicechat.IntParser;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.StatReporter2;
import sg.cymeza.voicechat.StatReporterKt;
import sg.cymeza.voicechat.StringBuilderLogger;
import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;
import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper;
import sg.dalvadex.live.common.base.callback.RequestAssignCallback;
import sg.dalvadex.live.gift.TabGiftBean;
import sg.dalvadex.live.gift.VGiftInfoBean;
import sg.dalvadex.live.protocol.gift.PCS_GetGiftInfoAck;
import sg.dalvadex.live.protocol.gift.PCS_GetGiftInfoReq;
import sg.dalvadex.live.protocol.gift.PCS_GetGiftListV10Ack;
import sg.dalvadex.live.protocol.gift.PCS_GetGiftListV10Req;
import sg.dalvadex.live.protocol.gift.PCS_GetTabGiftListReq;
import sg.dalvadex.live.protocol.gift.PCS_GetTabGiftListRes;
import sg.dalvadex.live.protocol.gift.TabGiftInfo;
import sg.dalvadex.live.protocol.gift.VGiftInfoV10;
import sg.dalvadex.live.protocol.gift.VGiftVersion;

public final class GiftLet {
    /**
     * Marker type only; FetchGifts casts its callback to GiftListFailureHandler, so any instance
     * passed there must also be one.
     */
    public interface GiftFetchCallback {}

    /**
     * Gifts missing from oldVersions, or whose version differs, are fetched again in batches of
     * 40. A non-200 code or a timeout goes straight to callback.onFailure.
     */
    public static void fetchGiftVersionList(SparseArray<VGiftVersion> oldVersions, GiftListFailureHandler callback) {
        PCS_GetGiftListV10Req req = new PCS_GetGiftListV10Req();
        req.appId = 126;
        LogFacade.info("GiftLet", "fetchReport TYPE_START_GIFT_VERSION_FETCH");
        OutLetUtil.request(req, new RequestAssignCallback<PCS_GetGiftListV10Ack>(){
            @Override
            public void onAssignResponse(PCS_GetGiftListV10Ack res) {
                LogFacade.info("GiftLet", "fetchReport TYPE_GIFT_VERSION_FETCH_SUCCESS");
                StringBuilderLogger.logInt(new StringBuilder("GiftLet.fetchGiftVersionList resCode = "), res.errCode, "gift_tag");
                List<VGiftVersion> fetchedVersions = res.giftVersionList;
                if (fetchedVersions != null) {
                    StringBuilder ids = new StringBuilder();
                    for (VGiftVersion version : fetchedVersions) {
                        ids.append(version.giftId).append(", ");
                    }
                    LogFacade.info("gift_tag", "GiftLet.fetchGiftVersionList" + ids.toString());
                }
                // Only code 200 starts the detail fetch; any other code is passed unchanged to
                // onFailure.
                if (res.errCode == 200) {
                    List<VGiftVersion> allGifts = res.giftVersionList;
                    ArrayList<Integer> toBeUpdatedGifts = new ArrayList<>();
                    for (VGiftVersion fetchedGift : allGifts) {
                        VGiftVersion oldVersion = oldVersions.get(fetchedGift.giftId);
                        // Example: an old version of 3 and a fetched version of 4 marks the id, an
                        // id absent from oldVersions is always marked, and equal versions are
                        // skipped.
                        if (oldVersion == null || oldVersion.giftVersion != fetchedGift.giftVersion) {
                            toBeUpdatedGifts.add(fetchedGift.giftId);
                        }
                    }
                    // callback is passed as a GiftFetchCallback, which compiles only because
                    // GiftListFailureHandler is one; FetchGifts casts it back.
                    FetchGifts fetch = new FetchGifts(allGifts, toBeUpdatedGifts, callback);
                    LogFacade.info("GiftLet", "fetchReport TYPE_START_GIFT_INFO_FETCH");
                    // This call runs even when no ids changed, and it then reaches the finishing
                    // branch at once, so removals and the report still happen.
                    fetch.fetchNextBatch();
                } else {
                    callback.onFailure(res.errCode);
                }
            }

            @Override
            public void onAssignTimeout() {
                LogFacade.info("GiftLet", "fetchReport TYPE_GIFT_VERSION_FETCH_TIMEOUT");
                LogFacade.error("gift_tag", "GiftLet.fetchGiftVersionList timeout");
                // A timeout reports the fixed code 13 instead of a server code.
                callback.onFailure(13);
            }

            @Override
            public void onRemoveSend(boolean resetConnection) {
                LogFacade.info("gift_tag", "GiftLet.fetchGiftVersionList onRemoveSend reset:" + resetConnection);
                LogFacade.info("GiftLet", "fetchReport TYPE_GIFT_VERSION_REMOVE_SEND");
                // Only a connection reset produces a response here: an ack with errCode -1 is
                // built and handed to the base onResponse. Without a reset, this method reports
                // nothing.
                if (resetConnection) {
                    PCS_GetGiftListV10Ack ack = new PCS_GetGiftListV10Ack();
                    ack.errCode = -1;
                    onResponse(ack);
                }
            }
        });
        StringBuilderLogger.logInt(new StringBuilder("GiftLet.fetchGiftVersionList "), req.seqId, "gift_tag");
    }

    /**
     * Cursor state for one batched fetch. Each batch range is claimed under the instance lock and
     * sent, and the next batch is started from that batch's response or timeout. When started
     * once, the batches run one after another, and the chain ends when a claim finds no ids left.
     */
    public static final class FetchGifts {
        private static final int FETCHING_NUMBER = 40;
        public final List<VGiftVersion> allGifts;
        public final List<Integer> toBeUpdatedIds;
        public final GiftFetchCallback callback;
        public final int totalBatches;
        /**
         * Start of the next unclaimed slice; it grows by 40 on every call, even past the end of
         * toBeUpdatedIds.
         */
        public int nextIndex;
        /**
         * Number of batches answered with code 200; it is compared with totalBatches to detect a
         * partial fetch.
         */
        public int successCount;
        /**
         * Gift details from every successful batch, appended under the instance lock.
         */
        public final ArrayList<VGiftInfoV10> fetchedGifts = new ArrayList<>();

        public FetchGifts(List<VGiftVersion> allGifts, ArrayList<Integer> toBeUpdatedIds, GiftFetchCallback callback) {
            this.allGifts = allGifts;
            this.toBeUpdatedIds = toBeUpdatedIds;
            this.callback = callback;
            int fetchCount = toBeUpdatedIds.size();
            // Ceiling division: 81 ids give (81 + 39) / 40 = 3 batches, 40 ids give 1, and 0 ids
            // give 0.
            this.totalBatches = (fetchCount + (FETCHING_NUMBER - 1)) / FETCHING_NUMBER;
            DebugLog.info("gift_tag", "GiftLettoBeUpdatedGifts: " + toBeUpdatedIds);
            LogFacade.info("gift_tag", "GiftLet.FetchGifts: allGifts.size() => " + allGifts.size()
                    + ", toBeUpdatedGifts.size() => " + toBeUpdatedIds.size());
        }

        public void fetchNextBatch() {
            int fetchFrom;
            int fetchTo;
            // Example with 81 ids: successive calls claim [0,40), [40,80) and [80,81). The fourth
            // call gets fetchFrom 120 and fetchTo 81, which selects the finishing branch. With no
            // ids, the first call already gets 0 and 0.
            synchronized (this) {
                fetchFrom = nextIndex;
                fetchTo = Math.min(nextIndex + FETCHING_NUMBER, toBeUpdatedIds.size());
                nextIndex += FETCHING_NUMBER;
            }

            if (fetchTo <= fetchFrom) {
                // The run fails with 1000 only when ids needed updating and not one gift came
                // back; that path skips the cache, the notification and the report. An empty id
                // list counts as success.
                if (!toBeUpdatedIds.isEmpty() && fetchedGifts.isEmpty()) {
                    // SUCCESS未拉到数据 认为失败
                    LogFacade.info("GiftLet", "fetchReport TYPE_GIFT_INFO_FETCH_FAILED");
                    ((GiftListFailureHandler) callback).onFailure(1000);
                    return;
                }
                LogFacade.info("GiftLet", "fetchReport TYPE_GIFT_INFO_FETCH_SUCCESS");
                // handler.callbacks is used as the current gift map keyed by gift id, and
                // handler.context is the stat reporter filled in below.
                GiftListFailureHandler handler = (GiftListFailureHandler) callback;
                HashSet<Integer> fetchedIds = new HashSet<>(allGifts.size());
                for (VGiftVersion version : allGifts) {
                    fetchedIds.add(version.giftId);
                }
                // local gifts that the server's version list no longer contains
                ArrayList<Integer> removedIds = new ArrayList<>();
                SparseArray oldGifts = handler.callbacks;
                for (int index = 0; index < oldGifts.size(); index++) {
                    VGiftInfoBean bean = GiftUtils.getGiftInfoAt(index, oldGifts);
                    if (bean != null && !fetchedIds.contains(bean.vGiftTypeId)) {
                        removedIds.add(bean.vGiftTypeId);
                    }
                }
                // The cache is rewritten only if something was fetched or removed; otherwise it is
                // left as it is.
                if (!fetchedGifts.isEmpty() || !removedIds.isEmpty()) {
                    for (Integer id : removedIds) {
                        // Each Integer id unboxes to SparseArray.remove(int), which deletes by
                        // key.
                        oldGifts.remove(id);
                    }
                    SparseArray<VGiftInfoBean> giftCache = GiftUtils.giftCache;
                    // The pruned map goes to replaceGiftCache before the new details are merged
                    // in.
                    GiftUtils.replaceGiftCache(giftCache, oldGifts);
                    // SparseArray.clone gives a separate array, so the puts below leave oldGifts
                    // unchanged.
                    SparseArray newGifts = oldGifts.clone();
                    for (VGiftInfoV10 info : fetchedGifts) {
                        VGiftInfoBean bean = new VGiftInfoBean(info);
                        // put by id overwrites any older entry, so an updated gift replaces its
                        // previous version.
                        newGifts.put(bean.vGiftTypeId, bean);
                    }
                    boolean saved = false;
                    // Saving needs an app context; without one, saved stays false.
                    if (AppContextHolder.getContext() != null) {
                        JSONObject object = new JSONObject();
                        boolean built;
                        try {
                            JSONArray giftArray = new JSONArray();
                            int size = newGifts.size();
                            for (int i = 0; i < size; i++) {
                                VGiftInfoBean bean = GiftUtils.getGiftInfoAt(i, newGifts);
                                if (bean != null) {
                                    giftArray.put(GiftUtils.giftToJson(bean));
                                }
                            }
                            // The stored shape is {"gift_array": [...]}, with one element per
                            // non-null gift.
                            object.put("gift_array", giftArray);
                            built = true;
                        } catch (JSONException e) {
                            DebugLog.warn("GiftUtils", "saveGifts JSONException", e);
                            built = false;
                        }
                        if (built) {
                            // The lock is held only around the write, after the JSON text is
                            // built, and it is shared with other users of GiftUtils.fileWriteLock.
                            ReentrantReadWriteLock.WriteLock writeLock = GiftUtils.fileWriteLock;
                            writeLock.lock();
                            try {
                                GiftUtils.putCachedString("key_gift_list_cache_v4", object.toString());
                            } finally {
                                writeLock.unlock();
                            }
                            saved = true;
                        }
                    }
                    // lastGiftLoadTime is reset to 0 when the list could not be built or stored.
                    if (!saved) {
                        GiftUtils.lastGiftLoadTime = 0L;
                    }
                    // newGifts is installed as the cache only when getAllGifts(true) comes back
                    // empty, and that case is reported as a stat.
                    if (FirebaseReporter.isEmptySparseArray(GiftUtils.getAllGifts(true))) {
                        GiftUtils.replaceGiftCache(giftCache, newGifts);
                        StatReporterKt.reportStat(new GNStatReportWrapper().putData("type", "1"), "050101047");
                    }
                }
                // These two steps run on every successful finish, including when nothing changed.
                AppExecutors.get().execute(TaskType.BACKGROUND, new BackgroundTask(1));
                GiftManager2.getInstance().notifier.notifyChanged();
                // On a partial result, for example 2 successes out of 3 batches, lastGiftLoadTime
                // is set to now minus 3,000,000 ms (50 minutes), overriding any reset to 0 above.
                if (totalBatches != successCount) {
                    GiftUtils.lastGiftLoadTime = System.currentTimeMillis() - 3000000L;
                }
                StatReporter2 reporter = handler.context;
                reporter.getReportData().putData("total_fetch_count", "" + totalBatches);
                reporter.getReportData().putData("success_fetch_count", "" + successCount);
                // At this point an empty fetchedGifts means the id list was empty, because an
                // empty result with ids already failed earlier; that case is reported as
                // up-to-date.
                if (fetchedGifts.isEmpty()) {
                    reporter.getReportData().putData("check_version", "up-to-date");
                } else {
                    reporter.getReportData().putData("check_version", "out-of-date");
                }
                reporter.report();
                return;
            }

            PCS_GetGiftInfoReq req = new PCS_GetGiftInfoReq();
            req.appId = 126;
            // subList is a view of toBeUpdatedIds over [fetchFrom, fetchTo), not a copy.
            req.giftIdList = toBeUpdatedIds.subList(fetchFrom, fetchTo);
            LogFacade.info("GiftLet", "fetchReport TYPE_START_ONCE_GIFT_INFO_FETCH");
            OutLetUtil.request(req, new RequestAssignCallback<PCS_GetGiftInfoAck>() {
                @Override
                public void onAssignResponse(PCS_GetGiftInfoAck res) {
                    LogFacade.info("GiftLet", "fetchReport TYPE_ONCE_GIFT_INFO_FETCH_SUCCESS");
                    if (res.errCode == 200) {
                        LogFacade.info("gift_tag", "GiftLet.FetchGifts gifts batch fetched");
                        // Uses the same monitor as the cursor claim, so the count and the results
                        // stay consistent if callbacks arrive on another thread.
                        synchronized (FetchGifts.this) {
                            successCount++;
                            fetchedGifts.addAll(res.giftList);
                        }
                    } else {
                        LogFacade.error("gift_tag", "GiftLet.FetchGifts failed"
                                + " errCode = " + res.errCode
                                + ", fetching range = [" + fetchFrom + ", " + fetchTo + ")"
                                + ", size = " + toBeUpdatedIds.size());
                    }
                    DebugLog.info("gift_tag", "GiftLet.FetchGifts res" + res);

                    // The chain also continues after an error code, so one failed batch does not
                    // stop the rest; the ids of that batch are just not fetched.
                    fetchNextBatch();
                }

                @Override
                public void onAssignTimeout() {
                    LogFacade.info("GiftLet", "fetchReport TYPE_ONCE_GIFT_INFO_FETCH_FAILED");
                    LogFacade.error("gift_tag", "GiftLet.FetchGifts timeout"
                            + ", fetching range = [" + fetchFrom + ", " + fetchTo + ")"
                            + ", size = " + toBeUpdatedIds.size());
                    // A timeout also moves on to the next batch. If OutLetUtil.request finds no
                    // engine, it sends nothing, no callback runs, and the chain stops without
                    // reaching the finishing branch.
                    fetchNextBatch();
                }
            });
            if (req.giftIdList != null) {
                StringBuilder ids = new StringBuilder();
                for (Integer id : req.giftIdList) {
                    ids.append(id).append(", ");
                }
                LogFacade.info("gift_tag", "GiftLet.FetchGifts req" + ids.toString());
            }
        }
    }

    public interface TabGiftCallback {}

    public interface NewTagGiftCallback {}

    public interface ActivityTabCallback {}

    public interface TabBannerCallback {}

    public interface GiftExtraAnimationCallback {}

    /**
     * Fetches the tab gift list for the device language. On code 200 the shared tab list is
     * replaced and saved; on any other code or a timeout, lastTabLoadTime is reset to 0.
     */
    public static void fetchTabGiftList(final EmptyGiftListener listener) {
        PCS_GetTabGiftListReq req = new PCS_GetTabGiftListReq();
        req.languageCode = IntParser.getLanguageCode(AppContextHolder.getContext());
        OutLetUtil.request(req, new RequestAssignCallback<PCS_GetTabGiftListRes>() {
            @Override
            public void onAssignResponse(PCS_GetTabGiftListRes res) {
                LogFacade.info("gift_tag", "GiftLet.fetchTabGiftList res = " + res);
                if (res.errCode == 200) {
                    ArrayList<TabGiftInfo> sortedTabsGiftList = res.sortedTabsGiftList;
                    ArrayList<TabGiftBean> dst = GiftUtils.tabGiftList;
                    String json;
                    // Clearing, refilling and serializing all happen under dst's lock, so code
                    // synchronizing on the same list never sees it half replaced, and json matches
                    // exactly what was stored.
                    synchronized (dst) {
                        dst.clear();
                        List<TabGiftBean> tabBeans = TabGiftBean.fromTabGiftInfoList(sortedTabsGiftList);
                        dst.addAll(tabBeans);
                        json = TabGiftBean.toJsonArray(dst);
                    }
                    // The file write runs after the lock is released.
                    GiftUtils.saveTabGiftsCache(json);
                } else {
                    GiftUtils.lastTabLoadTime = 0L;
                }
            }

            @Override
            public void onAssignTimeout() {
                // Uses the same unsigned 32-bit masking of seqId as the other callbacks.
                LogFacade.error("gift_tag", "GiftLet.fetchTabGiftList timeout seqid:" + (req.seqId & 4294967295L));
                GiftUtils.lastTabLoadTime = 0L;
            }
        });
    }

}
