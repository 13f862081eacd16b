package sg.cymeza.voicechat

/**
 * The kind of IM behaviour reported last ("Behavior_action" or "Behavior_page"), shared with
 * [DatabaseOperator.errorText], so a report is posted only when the kind changes.
 */
object BehaviorTracker {
    private const val ACTION = "Behavior_action"

    @JvmStatic
    var page: String
        get() = DatabaseOperator.errorText
        set(value) {
            DatabaseOperator.errorText = value
        }

    @JvmStatic
    var lastType: String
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

    @JvmStatic
    var currentAction: String
        get() = DatabaseOperator.errorText
        set(value) {
            DatabaseOperator.errorText = value
        }

    /** Reports the named action unless an action was the last behaviour reported. */
    @JvmStatic
    fun activate(actionName: String) {
        if (DatabaseOperator.errorText != ACTION) {
            DatabaseOperator.errorText = ACTION
            MainThreadBus.getOtherHandler().post(BehaviorEvent(actionName))
        }
    }
}
