package sg.cymeza.voicechat

/** The ids of the posts the current user has liked, kept for the process so lists show the like state. */
object PostLikeStatusManager {
    private val likedPostIds = HashSet<Long>()

    @JvmStatic
    fun updatePostLikeStatus(postId: Long, isLiked: Boolean) {
        synchronized(likedPostIds) {
            if (isLiked) likedPostIds.add(postId) else likedPostIds.remove(postId)
        }
    }

    @JvmStatic
    fun containsPostId(postId: Long): Boolean = synchronized(likedPostIds) { postId in likedPostIds }
}
