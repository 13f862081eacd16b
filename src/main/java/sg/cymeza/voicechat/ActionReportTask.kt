package sg.cymeza.voicechat

/** Reports the named IM action when run. */
class ActionReportTask(actionName: String) : Runnable by ActionReportRunnable(actionName)
