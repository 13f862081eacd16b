package sg.dalvadex.live.process

import android.view.View
import sg.cymeza.voicechat.BaseVerifyActivity
import sg.cymeza.voicechat.CountIconClickListener
import sg.cymeza.voicechat.FragmentClickListener
import sg.cymeza.voicechat.RandomFrameDecoder
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType
import sg.dalvadex.live.aidl.UserInfoStruct

class ProcessUserInfoView : BaseVerifyActivity() {

    // 当进入处理用户头像信息页面
    override fun onEnter(data : Any?) {
        super.onEnter(data)
        // On this step only the dialog panel is visible.
        verifyState.root.visibility = View.GONE
        timerHelper.root.visibility = View.GONE
        diaLogHelper.root.visibility = View.VISIBLE

        // Decoding runs on a background task, so it goes on while the avatar loads.
        AppExecutors.get().execute(TaskType.BACKGROUND, RandomFrameDecoder(this))
        // 加载用户头像
        diaLogHelper.avatar.loadImage(UserInfoStruct.currentUser()?.getDisplayHeadUrl())
        diaLogHelper.tvCount.visibility = View.VISIBLE
        diaLogHelper.iconCount.visibility = View.VISIBLE
        diaLogHelper.tvCount.setOnClickListener(FragmentClickListener(this))
        diaLogHelper.iconCount.setOnClickListener(CountIconClickListener(this))
    }

}
