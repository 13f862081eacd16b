/*
 * On click, queues VerifyProcessorTask for host.processor on the IO executor without waiting for
 * it, then hides the dialog helper's root view. It then switches host to DialogHostFragment
 * through StateMachine.State2 with argument 6.
 */
package sg.cymeza.voicechat

import android.view.View
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType
import sg.dalvadex.live.process.ProcessUserInfoView

class FragmentClickListener(
    val host: ProcessUserInfoView,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        AppExecutors.getInstance().execute(TaskType.IO, VerifyProcessorTask(host.processor))
        host.dialogHelper.root.visibility = View.GONE
        StateMachine.State2.switchState(host, DialogHostFragment::class.java, null, 6)
    }
}
