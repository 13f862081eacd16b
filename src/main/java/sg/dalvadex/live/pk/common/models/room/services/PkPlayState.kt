package sg.dalvadex.live.pk.common.models.room.services

/** Stage of the PK play in the room. */
sealed interface PkPlayState {
    data object Preparing : PkPlayState
    data object Playing : PkPlayState
    data object Punishing : PkPlayState
}
