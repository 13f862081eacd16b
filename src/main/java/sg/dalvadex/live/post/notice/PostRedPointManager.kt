package sg.dalvadex.live.post.notice

/** The red dot of the post notices: how many notices the user has not read yet. */
object PostRedPointManager {
    @JvmField
    var unreadCount: Int = 0

    val unReadCount: Int
        get() = unreadCount
}
