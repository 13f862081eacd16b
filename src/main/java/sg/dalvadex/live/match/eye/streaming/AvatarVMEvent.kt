package sg.dalvadex.live.match.eye.streaming

/** What the avatar view model reports about generating the user's avatar from the captured eyes. */
sealed class AvatarVMEvent {
    /** The avatar generation finished, successfully or not. */
    data class AvatarResult(val isSuccess: Boolean) : AvatarVMEvent()

    /** The avatar data could not be read or sent. */
    object DataError : AvatarVMEvent()
}
