/*
 * Applies the result of a tag list request to the owner's RoomPrepareCache. On code 200 it records
 * the fetch time and tag version, replaces the cached titles and tags, trims each server tag to
 * one language, queues a background save and then notifies listeners with 200. Any other code is
 * only dispatched. On both paths the pending callback for the request key is removed and the
 * cache's loading flag is cleared.
 */
package sg.cymeza.voicechat;

import com.yy.sdk.protocol.chatroom.preparepage.model.RoomTag;
import com.yy.sdk.protocol.chatroom.preparepage.model.RoomTagValue;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;

/**
 * Concrete task implementation that handles tag pull result.
 */
public final class TagsPullTask implements Runnable {
    public final TagHolder holder;
    public final int resultCode;
    public final String version;
    public final List localTags;
    public final List serverTags;

    public TagsPullTask(TagHolder holder, int resultCode, String version, List localTags, List serverTags) {
        this.holder = holder;
        this.resultCode = resultCode;
        this.version = version;
        this.localTags = localTags;
        this.serverTags = serverTags;
    }

    @Override
    public final void run() {
        LogFacade.debug("TagsPuller", "getTagList from server suc, resCode = " + resultCode + "; version = " + version);
        // Only 200 counts as success. The version argument is only logged; the saved version comes
        // from cache.tagVersion.
        if (resultCode == 200) {
            PrefsHelper.savePref(System.currentTimeMillis(), "app_status", "prepare_page_last_get_time");
            RoomPrepareCache cache = holder.owner;
            PrefsHelper.savePref(cache.tagVersion, "app_status", "prepare_page_tag_version");
            // Titles and tags are cleared before refilling, so an empty list from the server
            // leaves the cache empty rather than keeping stale entries.
            cache.roomTitles.clear();
            if (!CollectionUtils.isEmpty(localTags)) {
                cache.roomTitles.addAll(localTags);
            }
            cache.roomTags.clear();
            LogFacade.info("TagsPuller", "handleGetTagSuc tags=" + serverTags);
            if (!CollectionUtils.isEmpty(serverTags)) {
                String language = IntParser.getLanguage(AppContext.get());
                // An explicit iterator lets unusable tags be removed from serverTags while
                // looping, which changes the caller's list too.
                Iterator iterator = serverTags.iterator();
                while (iterator.hasNext()) {
                    RoomTag tag = (RoomTag) iterator.next();
                    HashMap<String, RoomTagValue> map = new HashMap<>();
                    RoomTagValue value = tag.lang2value.get(language);
                    if (value == null) {
                        // Fall back to English; drop the tag if that is missing too.
                        value = tag.lang2value.get("en");
                        if (value == null) {
                            iterator.remove();
                            continue;
                        }
                    }
                    // The value is stored under the device language even when it came from "en".
                    // For example, with language "id", a tag that has only English ends up as
                    // {"id": englishValue}.
                    map.put(language, value);
                    tag.lang2value = map;
                }
                cache.roomTags.addAll(serverTags);
            }
            LogFacade.info("TagsPuller", "handleGetTagSuc serverSize=" + (serverTags == null ? 0 : serverTags.size()) + ", curSize=" + cache.roomTags.size());
            // ActionRunnable 6 (saving the tags and titles to disk) is queued on a background thread before listeners are notified of 200.
            AppExecutors.getInstance().execute(TaskType.BACKGROUND, new ActionRunnable(cache, 6));
            cache.dispatchResult(200);
            cache.pendingCallbacks.remove(holder.requestKey);
        } else {
            RoomPrepareCache cache = holder.owner;
            // On failure the cached titles and tags stay as they were.
            cache.dispatchResult(resultCode);
            cache.pendingCallbacks.remove(holder.requestKey);
        }

        // Cleared on both paths, after listeners have been notified.
        holder.owner.loading = false;
    }
}
