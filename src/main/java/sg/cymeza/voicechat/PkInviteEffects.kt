package sg.cymeza.voicechat

/** One-shot effect: a pinch-scale gesture on the PK view began. */
class OnScaleBeginEffect

/** States of a PK invite once it was launched. */
sealed class PkInviteLaunchedState {
    /** The launched invite is counting down. */
    class PkCountdown : PkInviteLaunchedState()
}

/** One-shot effect: launching a PK invite failed. */
class PkInviteLaunchFailureEffect
