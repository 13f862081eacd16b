/*
 * Calling the object publishes the stored like or unlike for the room, always passing 0L as the
 * second argument.
 */
package sg.cymeza.voicechat

class FollowSuspendAction(
    private val owner: LikeManager,
    val roomId: Long,
    private val like: Boolean,
    private val response: (Boolean) -> Unit
) {
    suspend operator fun invoke() {
        owner.publishLike(roomId, 0L, like, response)
    }
}
