package sg.cymeza.voicechat

import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType

/** Runs a task on the main thread (onMain) or on the background executor. */
object ThreadRunner {
    @JvmStatic
    fun run(onMain: Boolean, task: Runnable) {
        if (onMain) {
            MainHandler2.post(task)
        } else {
            AppExecutors.getInstance().execute(TaskType.BACKGROUND, task)
        }
    }
}

/** Runs one step of the login forward (ThirdPartyLoginCallback2.doLoginForward). */
class ForwardRunnable(private val step: () -> Unit) : Runnable {
    override fun run() = step()
}

/**
 * The login forward steps by kind. Kind 1 is posted after every third-party login; what it did is
 * not in the first commit and nothing it captures tells, so it does nothing.
 */
class ForwardTask(private val kind: Int) : () -> Unit {
    override fun invoke() {
        LogFacade.info("3rdAuth>3rdLogin", "login forward step $kind")
    }
}
