/*
 * Builds the suspend block that moves a guest's mic slot between sides. The current side and the
 * chosen edit option are mapped to a (from, to) pair. Any other combination throws an
 * IllegalStateException through error() before the service is called. After the switch is
 * published, the block waits 500 ms.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import sg.dalvadex.live.exports.pk.GuestPkMicSide
import sg.dalvadex.live.pk.guest.base.GuestPkEditOption

// Moves the guest from its current mic side to the side picked by the edit option, then waits briefly
internal fun selectMicSideTask(
    micInfo: PkMicSlot.UserSlot,
    option: GuestPkEditOption,
    service: GuestPkMicService
): suspend CoroutineScope.() -> Unit = {
    val (from, to) = when (micInfo.side) {
        // A guest on the yellow side can only swap to blue or leave for the viewer side.
        GuestPkMicSide.YELLOW -> when (option) {
            GuestPkEditOption.SWITCH_SIDE -> GuestPkMicSide.YELLOW to GuestPkMicSide.BLUE
            GuestPkEditOption.SWITCH_TO_VIEW -> GuestPkMicSide.YELLOW to GuestPkMicSide.VIEW
            else -> error("GuestPk_GuestPkMicService.selectMicOption: not support option=$option")
        }
        GuestPkMicSide.BLUE -> when (option) {
            GuestPkEditOption.SWITCH_SIDE -> GuestPkMicSide.BLUE to GuestPkMicSide.YELLOW
            GuestPkEditOption.SWITCH_TO_VIEW -> GuestPkMicSide.BLUE to GuestPkMicSide.VIEW
            else -> error("GuestPk_GuestPkMicService.selectMicOption: not support option=$option")
        }
        // A viewer must name a side explicitly. SWITCH_SIDE throws here because a viewer has no
        // opposite side.
        GuestPkMicSide.VIEW -> when (option) {
            GuestPkEditOption.SWITCH_TO_YELLOW -> GuestPkMicSide.VIEW to GuestPkMicSide.YELLOW
            GuestPkEditOption.SWITCH_TO_BLUE -> GuestPkMicSide.VIEW to GuestPkMicSide.BLUE
            else -> error("GuestPk_GuestPkMicService.selectMicOption: not support option=$option")
        }
    }
    service.switchMicSideAndPublish(micInfo, from, to)
    delay(500L)
}
