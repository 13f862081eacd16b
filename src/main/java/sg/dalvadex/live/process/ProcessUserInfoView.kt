/*
 * On entering, hides the verification and timer panels and shows the dialog panel. It starts a
 * RandomFrameDecoder on a background executor, loads the avatar, and shows two buttons, each with
 * its own click handler.
 */
package sg.dalvadex.live.process

import android.view.View
import sg.cymeza.voicechat.BaseVerifyActivity
import sg.cymeza.voicechat.CountIconClickListener
import sg.cymeza.voicechat.FragmentClickListener
import sg.cymeza.voicechat.RandomFrameDecoder
import sg.cymeza.voicechat.UserInfoHelper
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType

class ProcessUserInfoView : BaseVerifyActivity() {

    // 当进入处理用户头像信息页面
    override fun onEnter(data : Any?) {
        super.onEnter(data)
        verifyState.root.visibility = View.GONE
        timerHelper.root.visibility = View.GONE
        dialogHelper.root.visibility = View.VISIBLE

        // The decoder runs off the main thread, and the UI setup below does not wait for it to
        // finish.
        AppExecutors.get().execute(TaskType.BACKGROUND, RandomFrameDecoder(this))
        // 加载用户头像
        dialogHelper.avatar.loadImage(UserInfoHelper.getUserName())
        dialogHelper.primaryButton.visibility = View.VISIBLE
        dialogHelper.secondaryButton.visibility = View.VISIBLE
        dialogHelper.primaryButton.setOnClickListener(FragmentClickListener(this))
        dialogHelper.secondaryButton.setOnClickListener(CountIconClickListener(this))
    }

}
