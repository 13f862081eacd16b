/*
 * Defines the two modes, global or per side, for a PK first-gift event.
 */
package sg.dalvadex.live.pk.common.models.room.services

interface IPkFirstSendGiftEvent {
    enum class Mode {
        GLOBAL,
        SIDE,
    }
}
