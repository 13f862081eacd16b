package sg.cymeza.voicechat

/** The kind of IM behaviour reported last (see [BehaviorTracker]). */
object BehaviorRecorder {
    @JvmStatic
    var lastBehaviorType: String
        get() = DatabaseOperator.errorText
        set(value) {
            DatabaseOperator.errorText = value
        }
}
