/*
 * Choices a seat's edit sheet can return; GuestPkViewModel emits one with its seat user through
 * editOptionFlow.
 */
package sg.dalvadex.live.pk.guest.base

enum class GuestPkEditOption {
    INFO,
    SWITCH_SIDE,
    SWITCH_TO_VIEW,
    SWITCH_TO_YELLOW,
    SWITCH_TO_BLUE
}
