/*
 * Calls switchMicSideAndPublish on the owner service, passing null for all three arguments.
 */
package sg.cymeza.voicechat

class OwnerContinuation(private val owner: GuestPkMicService) {
    suspend fun invokeSuspend(): Any {
        return this.owner.switchMicSideAndPublish(null, null, null)
    }
}
