package sg.cymeza.voicechat

import android.view.View
import android.widget.Toast
import sg.dalvadex.live.debugtool.push.PushDebugActivity
import sg.dalvadex.live.push.push.PushReceiver

/**
 * The push debug page's send button: dispatches the push type and JSON typed in the page as a
 * received push, the same way the floating menu's send entry does.
 */
class PushDebugClickListener(private val activity: PushDebugActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val pushType = activity.binding.inputField.text.toString().toIntOrNull()
        if (pushType == null) {
            ToastUtils.showToast(Toast.LENGTH_SHORT, "pushType格式错误，请修改")
            return
        }
        PushReceiver.dispatchPushMessage(UserInfoHelper.SafeUserInfo.getUidOrZero(), pushType, activity.binding.nameInput.text.toString())
    }
}
