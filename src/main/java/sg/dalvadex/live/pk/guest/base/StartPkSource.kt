/*
 * Records which of the two buttons started the PK: the start button or the centre button.
 */
package sg.dalvadex.live.pk.guest.base

enum class StartPkSource {
    CLICK_BTN_START_PK, CLICK_BTN_CENTER
}
