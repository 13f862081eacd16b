/*
 * Keeps gift metadata and gift panel tabs in memory and on disk, and answers lookups from them.
 * getAllGifts fills the giftCache SparseArray from a JSON disk cache, building each entry with
 * parseGiftInfo, and getGiftInfo and getGiftTabs read through it. getGiftTabs also loads
 * tabGiftList from its own disk cache and falls back to the single "All" tab built by
 * getAllTabGifts. giftReadLock and giftWriteLock guard giftCache, and fileReadLock guards reading
 * the gift list file. The tab list is guarded by its own monitor plus the interned
 * "key_gift_tabs_cache" literal it shares with saveTabGiftsCache.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;
import android.util.SparseArray;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sg.cymeza.voicechat.common.FileUtils;
import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;
import sg.dalvadex.live.gift.GiftTab;
import sg.dalvadex.live.gift.TabGiftBean;
import sg.dalvadex.live.gift.VGiftInfoBean;

public final class GiftUtils {

    /** Gift panel package actions, reported under the gift panel stat event. */
    public static final ActionEntry REPORT_IDENTIFIER_PACKAGE_NUM = ProductCatalog.PRODUCT_601;
    public static final ActionEntry REPORT_IDENTIFIER_PACKAGE_SEND_BTN_CLICK = ProductCatalog.PRODUCT_602;
    public static final GiftReporter REPORTER = new GiftReporter();

    /** Reports a gift panel action with the given fields added. */
    public static final class GiftReporter {
        public void giftReport(ActionEntry action, StatReportListener state) {
            ProductCatalog.CATALOG.report(action, state);
        }
    }

    /**
     * fileReadLock and fileWriteLock come from one ReentrantReadWriteLock; in this class only the
     * read side is taken, around reading the gift list file.
     */
    public static final ReentrantReadWriteLock.ReadLock fileReadLock;
    public static final ReentrantReadWriteLock.WriteLock fileWriteLock;
    /**
     * Shared gift table keyed by vGiftTypeId; it is read under giftReadLock and, in this class,
     * rewritten only by replaceGiftCache under giftWriteLock.
     */
    public static final SparseArray<VGiftInfoBean> giftCache;
    /**
     * Parsed tab list; every access in this class synchronizes on the list itself and copies it
     * before iterating.
     */
    public static final ArrayList tabGiftList;

    /**
     * A second, independent lock pair, so holding the file lock does not block readers of the
     * cache.
     */
    public static final ReentrantReadWriteLock.ReadLock giftReadLock;
    public static final ReentrantReadWriteLock.WriteLock giftWriteLock;
    public static long lastGiftLoadTime;
    public static long lastTabLoadTime;

    static {
        final ReentrantReadWriteLock localLock0 = new ReentrantReadWriteLock();
        fileReadLock = localLock0.readLock();
        fileWriteLock = localLock0.writeLock();
        lastTabLoadTime = 0;
        lastGiftLoadTime = 0;
        giftCache = new SparseArray<>();
        tabGiftList = new ArrayList();
        final ReentrantReadWriteLock localLock1 = new ReentrantReadWriteLock();
        giftReadLock = localLock1.readLock();
        giftWriteLock = localLock1.writeLock();

    }

    /**
     * Reads the entry under the read lock while the cache is non-empty; an empty cache triggers a
     * disk load through getAllGifts, and an unknown id yields null from either path.
     */
    public static VGiftInfoBean getGiftInfo(final int giftTypeId) {
        final SparseArray<VGiftInfoBean> cache = giftCache;
        SparseArray<VGiftInfoBean> info;
        final ReentrantReadWriteLock.ReadLock readLock = GiftUtils.giftReadLock;
        readLock.lock();
        try {
            if (!FirebaseReporter.isEmptySparseArray(cache)) {
                return cache.get(giftTypeId);
            }
        } finally {
            readLock.unlock();
        }
        info = getAllGifts(false);
        return info.get(giftTypeId);
    }

    /**
     * Writes the same keys that parseGiftInfo reads. A null area, name or imgUrl becomes an empty
     * string; any other null string field is left to JSONObject.put, which drops the key when the
     * value is null.
     */
    public static JSONObject giftToJson(final VGiftInfoBean gift) throws JSONException {
        JSONObject result = new JSONObject();
        result.put(
                "gift_type_id",
                gift.vGiftTypeId);
        result.put(
                "gift_type",
                gift.giftType);
        String area = gift.vGiftArea;
        if (area == null) {
            area = "";
        }
        result.put(
                "gift_area",
                area);
        String vGiftName = gift.vGiftName;
        if (vGiftName == null) {
            vGiftName = "";
        }
        result.put(
                "gift_name",
                vGiftName);
        String imgUrl = gift.imgUrl;
        if (imgUrl == null) {
            imgUrl = "";
        }
        result.put(
                "img_url",
                imgUrl);
        result.put(
                "room_type",
                gift.vGiftRoomType);
        result.put(
                "sort_key",
                gift.sortKey);
        result.put(
                "sort_key_game_live",
                gift.sortKeyGameLive);
        result.put(
                "continuous_send",
                gift.continuousSend);
        result.put(
                "show_type",
                gift.showType);
        result.put(
                "vm_type",
                gift.vmType);
        result.put(
                "vm_cost",
                gift.vmCost);
        result.put(
                "vm_gift_desc",
                gift.vgift_desc);
        result.put(
                "show_url",
                gift.showUrl);
        result.put(
                "desc_url",
                gift.descUrl);
        result.put(
                "icon_url",
                gift.iconUrl);
        result.put(
                "gift_version_v7",
                gift.giftVersion);
        result.put(
                "gift_story",
                gift.giftStory);
        result.put(
                "others",
                GsonUtils.mapToJson(gift.others));
        return result;
    }

    /**
     * Returns the tabs that accept owner and area, each holding only those of its gifts that are
     * available for the area and roomType. When no tab list is loaded, or no tab keeps any gift,
     * it returns getAllTabGifts instead.
     */
    public static ArrayList<GiftTab> getGiftTabs(final int owner, final int roomType, final String area) {
        ArrayList<GiftTab> list3 = new ArrayList<GiftTab>();
        final ArrayList tabGiftList = GiftUtils.tabGiftList;
        List list2;
        synchronized (tabGiftList) {
            // The snapshot copy means the loop below never iterates the shared list while another
            // thread replaces it.
            list2 = new ArrayList(tabGiftList);
        }
        if (FirebaseReporter.isEmptyCollection(list2)) {
            final String key = "key_gift_tabs_cache";
            boolean readFromCache = false;
            String s2 = null;
            // Locks the interned literal that saveTabGiftsCache also locks, so reading the tab
            // cache file never overlaps writing it.
            synchronized ("key_gift_tabs_cache") {
                // Another thread may have loaded the tabs while this one waited.
                synchronized (tabGiftList) {
                    if (!FirebaseReporter.isEmptyCollection(tabGiftList)) {
                        list2 = new ArrayList(tabGiftList);
                    } else {
                        readFromCache = true;
                    }
                }
                if (readFromCache) {
                    if (TextUtils.isEmpty(key)) {
                        throw new NullPointerException("key cannot be null");
                    }
                    final File value = ServiceLocator2.get(ProviderHolder.class).getProvider().get(key);
                    if (value != null) {
                        s2 = FileUtils.readText(value);
                    } else {
                        s2 = "";
                    }
                }
            }
            if (readFromCache) {
                if (!TextUtils.isEmpty(s2)) {
                    // Parsing happens after the literal lock is released; an empty file leaves
                    // list2 as the empty snapshot.
                    list2 = TabGiftBean.fromJson(s2);
                } else {
                    YYLog.info("gift_tag", "getAllTabGiftBeans " + key + " is empty.");
                }
                synchronized (tabGiftList) {
                    // The list is refilled in place and a fresh copy is taken under the same
                    // monitor, so other threads never see it half filled.
                    tabGiftList.clear();
                    tabGiftList.addAll(list2);
                    list2 = new ArrayList(tabGiftList);
                }
            }
        }
        if (FirebaseReporter.isEmptyCollection(list2)) {
            return getAllTabGifts(roomType, area);
        }
        for (TabGiftBean it : (List<TabGiftBean>) list2) {
            // isSupportAreaAndOwner receives the raw area, while the gift availability check below
            // uses "GEN" when the area is empty.
            if (it.isSupportAreaAndOwner(owner, area)) {
                List giftIds = it.giftList;
                final String giftArea = TextUtils.isEmpty(area) ? "GEN" : area;
                final ArrayList<VGiftInfoBean> list5 = new ArrayList<VGiftInfoBean>();
                if (!FirebaseReporter.isEmptyCollection(giftIds)) {
                    final SparseArray<VGiftInfoBean> allGifts = getAllGifts(false);
                    for (int index = 0; index < giftIds.size(); ++index) {
                        // An id missing from the gift table gives null, which isAvailable rejects;
                        // for example, ids [5, 7] with no entry for 7 leave a tab holding only
                        // gift 5.
                        final VGiftInfoBean giftInfo = allGifts.get(((Integer) giftIds.get(index)).intValue());
                        if (isAvailable(giftInfo, giftArea, roomType)) {
                            list5.add(giftInfo);
                        }
                    }
                }
                // Tabs left without any available gift are left out of the result.
                if (!FirebaseReporter.isEmptyCollection(list5)) {
                    list3.add(new GiftTab(it.tabId, it.tabName, list5, it.tabArea));
                }
            }
        }
        if (FirebaseReporter.isEmptyCollection(list3)) {
            return getAllTabGifts(roomType, area);
        } else {
            return list3;
        }
    }

    /**
     * Picks the icon for the highest threshold reached, testing from 200 downward: a level of 150
     * takes the level >= 100 branch, and anything under 10, negatives included, gets the last
     * icon.
     */
    public static int getLevelIconRes(final int level) {
        if (level >= 200) {
            return R.drawable.adt;
        } else if (level >= 100) {
            return R.drawable.ads;
        } else if (level >= 50) {
            return R.drawable.adu;
        } else if (level >= 10) {
            return R.drawable.adr;
        } else {
            return R.drawable.adq;
        }
    }

    /**
     * Scans linearly by vGiftTypeId; an empty list gives false, and every element must be a
     * VGiftInfoBean or the cast throws.
     */
    public static boolean containsGiftType(final int giftTypeId, final List giftList) {
        if (FirebaseReporter.isEmptyCollection(giftList)) {
            return false;
        }
        final Iterator iterator = giftList.iterator();
        while (iterator.hasNext()) {
            if (((VGiftInfoBean) iterator.next()).vGiftTypeId == giftTypeId) {
                return true;
            }
        }
        return false;
    }

    public static void releaseQuietly(final GiftPanelView2 panel) {
        if (panel != null) {
            panel.dismiss();
        }
    }

    /**
     * True only when both are non-null and comboFlag, fromUid, effectType and toUid all match;
     * TextUtils.equals treats two null comboFlags as equal.
     */
    public static boolean isSameItem(final BlastEntity obj, final BlastEntity result) {
        return obj != null && result != null && TextUtils.equals(obj.comboFlag, result.comboFlag)
                && obj.fromUid == result.fromUid && obj.effectType == result.effectType && obj.toUid == result.toUid;
    }

    public static boolean isContinuousSend(final VGiftInfoBean bean) {
        return bean != null && bean.continuousSend == 1;
    }

    public static boolean isSpecialGift(final VGiftInfoBean bean) {
        return bean != null && bean.giftType == 42;
    }

    /**
     * bean must be non-null, because giftType is read before the null check inside
     * isContinuousSend.
     */
    public static boolean isContinuousSendable(final VGiftInfoBean bean) {
        return (bean.giftType == 1 || bean.giftType == 2 || bean.giftType == 42) && isContinuousSend(bean);
    }

    /**
     * A null bean, an unsupported area or room type, or a giftType other than 1, 2 or 42 makes the
     * gift unavailable.
     */
    public static boolean isAvailable(final VGiftInfoBean bean, final String area, final int roomType) {
        return bean != null && bean.isSupportedInArea(area) && bean.isSupportedInRoomType(roomType) && (bean.giftType == 1 || bean.giftType == 2 || bean.giftType == 42);
    }

    /**
     * An empty str deletes key from the provider instead of storing it. Any other str, "{}"
     * included, is wrapped in a DiskCache.TextEntry and handed to DiskCacheHelper.getFile. Empty
     * and "{}" values are logged first.
     */
    public static void putCachedString(final String key, final String str) {
        if (Objects.equals(str, new JSONObject().toString()) || TextUtils.isEmpty(str)) {
            YYLog.info("GiftUtils", "setStringSyncToCache key = " + key + ", value = " + str);
        }
        if (TextUtils.isEmpty(str)) {
            if (TextUtils.isEmpty(key)) {
                throw new NullPointerException("key cannot be null");
            }
            ServiceLocator2.get(ProviderHolder.class).getProvider().remove(key);
            return;
        }
        DiskCacheHelper.getFile(key, new DiskCache.TextEntry(str));
    }

    /**
     * The copy runs under giftWriteLock so that readers holding giftReadLock never see the table
     * partway through replacement.
     */
    public static void replaceGiftCache(final SparseArray<VGiftInfoBean> targets, final SparseArray<VGiftInfoBean> src) {
        final ReentrantReadWriteLock.WriteLock writeLock = GiftUtils.giftWriteLock;
        writeLock.lock();
        try {
            ZlibCompressUtil.copySparseArray(targets, src);
        } catch (Exception e) {
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * An index that makes valueAt throw ArrayIndexOutOfBoundsException is logged and yields null
     * instead of propagating.
     */
    public static VGiftInfoBean getGiftInfoAt(final int index, final SparseArray sparseArray) {
        VGiftInfoBean gift = null;
        try {
            gift = (VGiftInfoBean) sparseArray.valueAt(index);
        } catch (ArrayIndexOutOfBoundsException ex) {
            unnamed.RxErrorLogger.logWithPrefix("getGiftInfoBean but index outOfBound.index=", index, "GiftUtils");
        }
        return gift;
    }

    /**
     * gift_type is read with getInt, so a missing or non-numeric value throws JSONException, which
     * sneakyThrow rethrows unchecked. Every other key falls back to an optInt or optString
     * default, such as room_type 2 or an empty string. The short casts keep only the low 16 bits,
     * so 70000 would become 4464.
     */
    public static VGiftInfoBean parseGiftInfo(final JSONObject json) {
        try {
            final VGiftInfoBean giftInfoStruct = new VGiftInfoBean();
            giftInfoStruct.vGiftTypeId = json.optInt("gift_type_id");
            giftInfoStruct.giftType = (short) json.getInt("gift_type");
            giftInfoStruct.vGiftArea = json.optString("gift_area");
            giftInfoStruct.vGiftName = json.optString("gift_name");
            giftInfoStruct.imgUrl = json.optString("img_url");
            giftInfoStruct.vGiftRoomType = json.optInt("room_type", 2);
            giftInfoStruct.sortKey = json.optInt("sort_key");
            giftInfoStruct.sortKeyGameLive = json.optInt("sort_key_game_live", 0);
            giftInfoStruct.continuousSend = (short) json.optInt("continuous_send");
            giftInfoStruct.showType = (short) json.optInt("show_type");
            giftInfoStruct.vmType = (short) json.optInt("vm_type");
            giftInfoStruct.vmCost = json.optInt("vm_cost");
            giftInfoStruct.vgift_desc = json.optString("vm_gift_desc");
            giftInfoStruct.showUrl = json.optString("show_url");
            giftInfoStruct.descUrl = json.optString("desc_url");
            giftInfoStruct.iconUrl = json.optString("icon_url");
            giftInfoStruct.giftVersion = (short) json.optInt("gift_version_v7");
            giftInfoStruct.giftStory = json.optString("gift_story");
            giftInfoStruct.others = GsonUtils.jsonToMap(json.optString("others"));
            giftInfoStruct.parseGiftOthers(giftInfoStruct.others);
            return giftInfoStruct;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Builds a single tab with id 0, name "All" and area "GEN" from every available gift, or
     * returns an empty list when none qualify; an empty area counts as "GEN".
     */
    public static ArrayList<GiftTab> getAllTabGifts(final int roomType, String str) {
        final ArrayList<GiftTab> giftCacheV4List = new ArrayList<GiftTab>();
        if (TextUtils.isEmpty(str)) {
            str = "GEN";
        }
        final ArrayList filteredGiftList = new ArrayList();
        final SparseArray<VGiftInfoBean> allGifts = getAllGifts(false);
        for (int index = 0; index < allGifts.size(); ++index) {
            final VGiftInfoBean giftInfo = getGiftInfoAt(index, allGifts);
            if (giftInfo != null && isAvailable(giftInfo, str, roomType)) {
                filteredGiftList.add(giftInfo);
            }
        }
        // roomType 1 sorts with GiftInfoComparator, and any other room type sorts with
        // GiftNameComparator.
        if (filteredGiftList.size() > 1) {
            Comparator comparator;
            if (roomType == 1) {
                comparator = new GiftInfoComparator();
            } else {
                comparator = new GiftNameComparator();
            }
            Collections.sort(filteredGiftList, comparator);
        }
        if (!FirebaseReporter.isEmptyCollection(filteredGiftList)) {
            giftCacheV4List.add(new GiftTab(0, "All", filteredGiftList, "GEN"));
        }
        return giftCacheV4List;
    }

    /**
     * Always returns a copy of the gift table rather than giftCache itself; a SparseArray clone
     * still shares the VGiftInfoBean values. With allGifts false, a non-empty cache is returned as
     * a clone; with true, the table is always reloaded from disk and passed to replaceGiftCache.
     */
    public static SparseArray<VGiftInfoBean> getAllGifts(final boolean allGifts) {
        final SparseArray<VGiftInfoBean> temp = GiftUtils.giftCache;
        SparseArray<VGiftInfoBean> cloneTemp = new SparseArray<>();
        final ReentrantReadWriteLock.ReadLock readLock = GiftUtils.giftReadLock;
        readLock.lock();
        try {
            cloneTemp = temp.clone();
        } catch (Exception e) {
        } finally {
            readLock.unlock();
        }
        if (!FirebaseReporter.isEmptySparseArray(cloneTemp) && !allGifts) {
            return cloneTemp;
        }
        SparseArray<VGiftInfoBean> sparseArray = new SparseArray<>();
        final ReentrantReadWriteLock.ReadLock fileReadLock = GiftUtils.fileReadLock;
        fileReadLock.lock();
        String s2;
        try {
            if (!allGifts) {
                // Another thread may have filled the cache while this one waited for the file lock.
                readLock.lock();
                try {
                    if (!FirebaseReporter.isEmptySparseArray(temp)) {
                        SparseArray<VGiftInfoBean> clone2 = new SparseArray<>();
                        // Taking the read lock a second time is allowed because
                        // ReentrantReadWriteLock read holds are reentrant for the same thread.
                        readLock.lock();
                        try {
                            clone2 = temp.clone();
                        } catch (Exception e) {
                        } finally {
                            readLock.unlock();
                        }
                        return clone2;
                    }
                } finally {
                    readLock.unlock();
                }
            }
            final String localCacheKey = "key_gift_list_cache_v4";
            if (TextUtils.isEmpty(localCacheKey)) {
                throw new NullPointerException("key cannot be null");
            }
            final File value = ServiceLocator2.get(ProviderHolder.class).getProvider().get(localCacheKey);
            if (value != null) {
                s2 = FileUtils.readText(value);
            } else {
                s2 = "";
            }
        } finally {
            fileReadLock.unlock();
        }
        // Parsing runs after the file lock is released. Each gift_array element is stored under
        // its vGiftTypeId, so a repeated id keeps the later entry, and a parse failure keeps the
        // gifts parsed before it.
        if (!TextUtils.isEmpty(s2)) {
            try {
                final JSONArray giftArray = new JSONObject(s2).getJSONArray("gift_array");
                final int giftArrayLen = giftArray.length();
                for (int bIndex = 0; bIndex < giftArrayLen; ++bIndex) {
                    final VGiftInfoBean info = parseGiftInfo(giftArray.getJSONObject(bIndex));
                    sparseArray.put(info.vGiftTypeId, info);
                }
            } catch (Exception temp13) {
                YYLog.info("gift_tag", "getAllGifts exception mGifts = " + sparseArray.size());
            }
        } else {
            YYLog.info("gift_tag", "getAllGifts key_gift_list is empty.");
        }
        replaceGiftCache(temp, sparseArray);
        return sparseArray;
    }

    /**
     * The task receives b2 as its first argument and b as its second.
     */
    public static void loadGiftsAsync(final boolean b, final boolean b2, final boolean b3, final int n) {
        AppExecutors.getInstance().execute(TaskType.IO, new GiftListRefreshTask(b2, b, b3, n));
    }

    /**
     * Holds the same literal lock as the disk read in getGiftTabs; only the disk cache changes,
     * while tabGiftList in memory keeps its contents.
     */
    public static void saveTabGiftsCache(final String value) {
        synchronized ("key_gift_tabs_cache") {
            putCachedString("key_gift_tabs_cache", value);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so no throws clause is needed, and
        // the declared return type lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
