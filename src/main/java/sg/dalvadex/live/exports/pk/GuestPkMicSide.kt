package sg.dalvadex.live.exports.pk

/** The side of a guest PK a mic seat belongs to: the yellow team, the blue team, or the viewers. */
enum class GuestPkMicSide {
    YELLOW,
    BLUE,
    VIEW
}
