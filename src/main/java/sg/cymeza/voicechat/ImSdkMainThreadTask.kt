package sg.cymeza.voicechat

import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType

/** Posted to the main thread when the IM SDK was set up elsewhere; hands the post-init work to a background thread from there. */
class ImSdkMainThreadTask : Runnable {
    override fun run() {
        AppExecutors.getInstance().submit(TaskType.BACKGROUND, ImSdkBackgroundTask())
    }
}
