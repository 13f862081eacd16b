/*
 * Always returns the same fixed integer, as a no-argument function usable as a push type.
 */
package sg.dalvadex.live.pk.guest.models.services

object PrepareCmdIdProvider : () -> Int {
    override fun invoke(): Int {
        return 773871
    }
}
