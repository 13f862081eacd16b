package sg.dalvadex.live.exports.pk

/** The rooms a PK host component registers for; ALL registers it in every room. */
enum class RegRoomHost {
    ALL
}
