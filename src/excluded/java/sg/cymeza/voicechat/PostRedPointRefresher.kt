package sg.cymeza.voicechat

import sg.dalvadex.live.post.notice.PostRedPointManager

/**
 * Coroutine that refreshes the post red dot badge.
 * 更新动态小红点的协程。
 */
class PostRedPointRefresher {
    /**
     * Fetches the unread count, then pushes it out as the new badge value.
     */
    suspend operator fun invoke() {
        val mgr = PostRedPointManager.instance
        val unread = PostRedPointManager.fetchUnreadCount(mgr)
        PostRedPointManager.notifyUnreadCount(unread)
    }
}
