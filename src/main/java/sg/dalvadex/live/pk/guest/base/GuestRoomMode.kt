/*
 * Two room modes for a guest PK room, audio or video.
 */
package sg.dalvadex.live.pk.guest.base

enum class GuestRoomMode {
    AUDIO,
    VIDEO,
}
