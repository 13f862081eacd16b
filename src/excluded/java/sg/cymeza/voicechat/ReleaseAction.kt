/*
 * When invoked, flushes the owner's holder eventCache through the holder's handler.
 */
package sg.cymeza.voicechat

class ReleaseAction(private val owner: FlushOwner) : Function0<Unit> {
    override fun invoke() {
        val host = owner.holder
        host.handler.flush(host.eventCache)
    }
}
