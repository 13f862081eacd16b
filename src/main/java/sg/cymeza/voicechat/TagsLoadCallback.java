/*
 * Receives cached tag text read from disk. When the text is non-empty, it passes the text and this
 * callback to a DialogWindowSync task of kind 1 on the background executor. A null or empty result
 * is only logged.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;

public final class TagsLoadCallback implements DiskCacheHelper.ResultCallback<String> {
    public final RoomPrepareCache puller;

    public TagsLoadCallback(RoomPrepareCache roomPrepareCache) {
        puller = roomPrepareCache;
    }

    @Override
    public final void onResult(String str) {
        String tags = str;
        if (TextUtils.isEmpty(tags)) {
            LogFacade.info("TagsPuller", "loadTagsFromCache no caches");
        } else {
            LogFacade.debug("TagsPuller", "loadTagsFromCache tags = " + tags);
            AppExecutors.getInstance().execute(TaskType.BACKGROUND, new DialogWindowSync(1, this, tags));
        }
    }
}
