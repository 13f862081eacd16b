package sg.cymeza.voicechat

import sg.dalvadex.live.post.notice.PostRedPointManager

/**
 * The post notices red-point query, run once the core service is bound. The unread-count request is
 * not in this build, so the query only logs the count it keeps.
 */
class RedPointQueryTask : Runnable {
    override fun run() {
        LogFacade.info("PostRedPointManager", "queryRedPoint unread=${PostRedPointManager.unreadCount}")
    }
}
