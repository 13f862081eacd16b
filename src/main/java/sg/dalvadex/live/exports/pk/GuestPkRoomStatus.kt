package sg.dalvadex.live.exports.pk

/** Stage of a guest PK in the current room; NONE when no PK runs. */
enum class GuestPkRoomStatus {
    NONE,
    INVITE,
    PREPARING,
    PLAY,
    PUNISH
}
