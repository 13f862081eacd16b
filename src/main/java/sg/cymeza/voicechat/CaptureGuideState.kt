package sg.cymeza.voicechat

/** States of the call screen's capture guide: start it, or show a tip text with it. */
sealed class CaptureGuideState {
    object Start : CaptureGuideState()

    class Tips(@JvmField val tips: String) : CaptureGuideState()
}
