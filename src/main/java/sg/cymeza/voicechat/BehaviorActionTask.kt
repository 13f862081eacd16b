package sg.cymeza.voicechat

/** Reports the named IM action when run. */
class BehaviorActionTask(actionName: String) : Runnable by ActionReportRunnable(actionName)
