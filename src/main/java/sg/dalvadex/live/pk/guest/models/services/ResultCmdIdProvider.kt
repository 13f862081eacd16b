/*
 * Always returns the same fixed integer; PkResultSender sets it as the result handler's push type.
 */
package sg.dalvadex.live.pk.guest.models.services

object ResultCmdIdProvider : () -> Int {
    override fun invoke(): Int {
        return 771055
    }
}
