/*
 * Only logs that multi-room state changes are disabled in guest PK play; the component argument
 * goes unused.
 */
package sg.dalvadex.live.pk.guest

import sg.cymeza.voicechat.Logger2

class MultiRoomStateCoroutine {
    suspend operator fun invoke(component: GuestPkComponent) {
        Logger2.info("GuestPk_GuestPkComponent", "onMultiRoomStateChanged: disabled in guest pk play!")
        return
    }
}
