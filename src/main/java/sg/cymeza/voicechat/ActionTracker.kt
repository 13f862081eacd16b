package sg.cymeza.voicechat

/** The kind of IM behaviour reported last (see [BehaviorTracker]). */
object ActionTracker {
    @JvmStatic
    var lastAction: String
        get() = DatabaseOperator.errorText
        set(value) {
            DatabaseOperator.errorText = value
        }

    @JvmStatic
    var lastActionType: String
        get() = DatabaseOperator.errorText
        set(value) {
            DatabaseOperator.errorText = value
        }
}
