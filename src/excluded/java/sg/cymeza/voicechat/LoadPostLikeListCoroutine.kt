/*
 * Pages through post-like data for at most 10 pages, using currentUid as the cursor. Each
 * non-empty page is appended to likeStore as a background task, and a null or blank returned
 * cursor stops paging early.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.delay
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType

suspend fun PostLikeStatusManager.loadPostLikeList() {
    for (page in 0 until 10) {
        YYLog.info("PostLikeStatusManager", "loadPostLikeList " + page)
        var n: List<PostLikeListStruct>? = null
        val data = fetchFollowList(currentUid)
        n = data.first
        val cur = data.second
        if (n != null && n.isNotEmpty()) {
            AppExecutors.e().a(TaskType.BACKGROUND, CacheAppendTask(likeStore, n), null, null)
        }
        // This is saved before the check, so a finished run leaves currentUid null or blank.
        currentUid = cur
        if (cur == null || StringUtils2.isBlank(cur)) {
            YYLog.info("PostLikeStatusManager", "loadPostLikeList cursor is empty")
            break
        }
        delay(500L)
    }
    YYLog.info("PostLikeStatusManager", "loadPostLikeList end")
}
