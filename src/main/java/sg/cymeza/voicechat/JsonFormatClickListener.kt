package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.debugtool.push.PushDebugActivity

class JsonFormatClickListener(private val activity: PushDebugActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val activity = this.activity
        val default_index = PushDebugActivity.DEFAULT_INDEX
        
        // The toast text is chosen by whether formatting threw.
        val toastMessage = try {
            activity.binding.nameInput.setText(
                PushDebugActivity.formatJson(activity.binding.nameInput.text.toString())
            )
            activity.binding.emptyView.visibility = View.GONE
            "格式化成功"
        } catch (e: Exception) {
            activity.binding.emptyView.visibility = View.VISIBLE
            // Shows the exception text from its "line" mention onward, where the error position is
            // reported, or the whole text when there is no such mention.
            activity.binding.emptyView.text = "json错误位置:" + e.toString().substring(
                maxOf(0, e.toString().indexOf("line"))
            )
            "json 格式异常，请检查。"
        }

        ToastUtils.showToast(0, toastMessage)
    }
}
