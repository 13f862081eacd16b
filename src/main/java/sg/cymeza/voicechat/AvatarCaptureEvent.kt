package sg.cymeza.voicechat

/** Events of the call screen's avatar capture step. */
sealed class AvatarCaptureEvent {
    /** Capture ended; success tells whether an avatar was taken. */
    class Finish(@JvmField val success: Boolean) : AvatarCaptureEvent()
}
