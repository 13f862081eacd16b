/*
 * Routes an incoming push through blocking rules and then to the first action that accepts it. The
 * rules and actions live in two lists that are filled once, lazily, by ensureInitialized. dispatch
 * calls that first, while dispatchAction uses the lists as they are.
 */
package sg.cymeza.voicechat

object PushManager {
    private val globalBlocks = ArrayList<ReportDataSource>()
    private val globalActions = ArrayList<SubmitHandler>()

    @Volatile
    private var initialized = false

    /**
     * Only the first action whose canSubmit accepts the push runs. If none does, nothing happens.
     */
    fun dispatchAction(p: PushStruct, notification: NotificationBuilder?) {
        for (action in globalActions) {
            if (action.canSubmit(p)) {
                YYLog.info("PushManager", "use action:${action.getTag()}")
                action.submit(p, notification)
                break
            }
        }
    }

    /**
     * The first enabled rule stops the push, which is reported with that rule's range pair and
     * code 8, and no action runs.
     */
    fun dispatch(pushStruct: PushStruct) {
        ensureInitialized()
        for (block in globalBlocks) {
            if (block.isEnabled(pushStruct)) {
                val label = block.getLabel()
                AppLog.info("PushManager", "block: push $pushStruct Blocked by config $label")
                val range = block.getRange(pushStruct)
                PushUtils.reportPush(pushStruct, range.first, range.second, 8)
                return
            }
        }

        dispatchAction(pushStruct, null)
    }

    /**
     * The volatile flag is checked twice, outside and inside the lock, so the lists are filled
     * once. The order of the add calls sets the order in which rules and actions are checked.
     */
    fun ensureInitialized() {
        if (!initialized) {
            synchronized(this) {
                if (!initialized) {
                    val blocks = globalBlocks
                    blocks.add(LoginStatusPush())
                    blocks.add(OfflinePushRule())
                    blocks.add(LivingPushFilter())

                    val actions = globalActions
                    actions.add(AppInPushHandler())
                    actions.add(DefaultDynamicModule())

                    initialized = true
                }
            }
        }
    }
}
