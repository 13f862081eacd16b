/*
 * Caches room tags and titles for the room preparation page in a lazily built singleton. Fetches
 * go through TagListRequester with the current language, country and stored tag version. While one
 * fetch is running, new listeners only queue in pendingCallbacks, and dispatchResult later answers
 * all of them. loadRoomTags serves tags from memory while the stored last-get time is under ten
 * minutes old; otherwise it fetches again. When that time is fresh but no tags are in memory, it
 * reads them from disk first.
 */
package sg.cymeza.voicechat;

import android.content.Context;

import com.yy.sdk.protocol.chatroom.preparepage.model.RoomTag;
import com.yy.sdk.protocol.chatroom.preparepage.model.RoomTitle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import sg.dalvadex.live.room.prepare.TagListRequester;

public final class RoomPrepareCache {

    /**
     * The holder class defers building the singleton and its lists until INSTANCE is first
     * accessed, relying on the JVM's class-initialisation locking.
     */
    public static final class SingletonHolder {

        public static final RoomPrepareCache INSTANCE;

        static {
            RoomPrepareCache cache = new RoomPrepareCache();
            String lang = IntParser.getLangCode(AppContextHolder.getContext());
            String country = CountryCodeUtil.resolveCountryCode(AppContextHolder.getContext(), true);
            String savedLang = (String) PrefsHelper.readPrefTyped("app_status", "prepare_tag_lang_code", "");
            String savedCountry = (String) PrefsHelper.readPrefTyped("app_status", "prepare_tag_country_code", "");
            // The stored tag version is only reused while language and country are unchanged
            if (savedLang.equals(lang) && savedCountry.equals(country)) {
                cache.tagVersion = (String) PrefsHelper.readPrefTyped("app_status", "prepare_page_tag_version", "0");
            } else {
                // When the language or country has changed, the saved codes are replaced and
                // version "0" is sent on the next fetch.
                PrefsHelper.writePref(lang, "app_status", "prepare_tag_lang_code");
                PrefsHelper.writePref(country, "app_status", "prepare_tag_country_code");
                cache.tagVersion = "0";
            }
            new ArrayList<>();
            cache.roomTitles = new CopyOnWriteArrayList<>();
            cache.resultTags = new ArrayList<>();
            cache.roomTags = new CopyOnWriteArrayList<>();
            cache.pendingExtraCallbacks = new ArrayList<>();
            cache.pendingRoomCallbacks = new ArrayList<>();
            cache.tagCache = new ArrayList<>();
            cache.pendingCallbacks = new ArrayList<>();
            cache.titleCache = new ArrayList<>();
            cache.pendingTitleCallbacks = new ArrayList<>();
            cache.pendingTagCallbacks = new ArrayList<>();
            INSTANCE = cache;
        }
    }
    public List<RoomTag> roomTags;
    public List<RoomTitle> roomTitles;

    /**
     * True while a TagListRequester query is outstanding; fetchRoomPrepareData sets it but does
     * not clear it itself.
     */
    public boolean loading;

    /**
     * Tag version sent with each fetch; it is "0" after a language or country change.
     */
    public String tagVersion;

    public ArrayList resultTags;
    public ArrayList tagCache;
    public ArrayList titleCache;
    public ArrayList pendingTitleCallbacks;
    public ArrayList pendingCallbacks;
    public ArrayList pendingTagCallbacks;
    public ArrayList pendingRoomCallbacks;
    public ArrayList pendingExtraCallbacks;
    /**
     * Example: a last-get time 600001 ms before now is expired, while one exactly 600000 ms before
     * is not; with no stored time, the default 0 makes the cache expired.
     */
    public static boolean isCacheExpired() {
        Context context = AppContextHolder.context;
        long lastGetTime = (Long) PrefsHelper.readPrefTyped("app_status", "prepare_page_last_get_time", 0L);
        // ten minutes
        return System.currentTimeMillis() - lastGetTime > 600000;
    }

    /**
     * Answers and removes every queued RoomTagListener and RoomTitleListener. On code 200 they
     * receive the current roomTags or roomTitles, and on any other code a new empty list. Entries
     * of any other type stay in the list.
     */
    public final void dispatchResult(int resCode) {
        ArrayList arrayList = this.pendingCallbacks;
        if (FirebaseReporter.isEmptyCollection(arrayList)) {
            return;
        }
        Iterator iterator = arrayList.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            if (next instanceof RoomTagListener) {
                RoomTagListener tagListener = (RoomTagListener) next;
                Object roomTitles = resCode == 200 ? this.roomTags : new ArrayList();
                tagListener.onResult(resCode, (List) roomTitles);
            } else {
                if (!(next instanceof RoomTitleListener)) {
                    continue;
                }
                RoomTitleListener titleListener = (RoomTitleListener) next;
                Object roomTitles2 = resCode == 200 ? this.roomTitles : new ArrayList();
                titleListener.onResult(resCode, (List) roomTitles2);
            }
            iterator.remove();
        }
    }

    public final void fetchRoomPrepareData(PrepareDataListener l) {
        // The listener is queued before the loading check, so it is answered by whichever request
        // is already in flight.
        pendingCallbacks.add(l);
        // Only one request runs at a time; later listeners wait in pendingCallbacks
        if (loading) {
            return;
        }
        loading = true;
        String code = IntParser.toLangCode(NewResourceUtils.getLocale());
        Context ctx = AppContextHolder.getContext();
        String country = CountryCodeUtil.resolveCountryCode(ctx, true);
        String version = tagVersion;
        // Asks for both titles and tags in one request; the params map is sent empty.
        HashSet hashSet = new HashSet();
        hashSet.add("title");
        hashSet.add("tag");
        HashMap params = new HashMap();
        // The response lands in TagsPullTask / TagsFetchFailureTask, which dispatch to the pending
        // listeners, drop this one and clear loading.
        TagListRequester.queryTagList(new TagHolder(this, l), code, country, version, hashSet, params);
    }

    public final void loadRoomTags(RoomTagResultListener nl) {
        // Fast path: a fresh timestamp and a non-empty resultTags answer at once with the same
        // list object.
        if (!isCacheExpired()) {
            List<RoomTag> tags = resultTags;
            if (!FirebaseReporter.isEmptyCollection(tags)) {
                nl.onResult(200, tags);
                return;
            }
        }
        // Wraps the caller's listener. On 200 it copies roomTags into resultTags only when
        // roomTags is non-empty, otherwise keeping the old resultTags, and returns resultTags. Any
        // other code yields an empty list.
        RoomTagListener listener = new RoomTagListener() {
            @Override
            public void onResult(int resCode, List<RoomTag> tags) {
                if (resCode == 200) {
                    if (!FirebaseReporter.isEmptyCollection(roomTags)) {
                        resultTags.clear();
                        for (RoomTag tag : roomTags) {
                            resultTags.add(tag);
                        }
                    }
                    nl.onResult(200, resultTags);
                    return;
                }
                nl.onResult(resCode, new ArrayList());
            }
        };
        // With a fresh timestamp, an empty roomTags triggers a disk-cache read under
        // prepare_page_tag; otherwise the in-memory roomTags are reused without a request.
        if (isCacheExpired()) {
            fetchRoomPrepareData(listener);
        } else {
            DiskCacheHelper helper = DiskCacheHelper.DiskCacheHelperHolder.INSTANCE;
            if (FirebaseReporter.isEmptyCollection(roomTags)) {
                helper.loadFromCache("prepare_page_tag", new CachedTagCallback(this, listener));
            } else {
                listener.onResult(200, roomTags);
            }
        }
    }
}
