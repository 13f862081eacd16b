/*
 * Saves a push test entry on the push debug screen. It first checks that the type is an integer
 * and the text is valid JSON, stopping with a toast at the first bad input. It then adds a new
 * entry or refreshes matching entries in the activity's push list, saves and reloads it, and
 * applies the list's first entry to the float window.
 */
package sg.cymeza.voicechat

import android.view.View
import android.widget.Toast
import sg.dalvadex.live.debugtool.push.PushDebugActivity

/**
 * 应用并保存Push消息点击监听器
 * 负责保存Push消息并应用到系统
 */
class PushDebugSaveListener(
    val pushDebugActivity: PushDebugActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        val pushType: Int

        // Non-integer input such as "12a" or blank text throws NumberFormatException, so nothing
        // is saved.
        try {
            // 验证pushType是否为有效整数
            pushType = pushDebugActivity.binding.inputField.text.toString().toInt()
        } catch (e: NumberFormatException) {
            // 显示格式错误提示
            ToastUtils.showToast(
                Toast.LENGTH_SHORT,
                "pushType格式错误，请修改"
            )
            return
        }

        val pushStr: String
        try {
            // 尝试格式化JSON以验证其有效性
            pushStr = pushDebugActivity.binding.nameInput.text.toString()
            // The formatted result is discarded and the call serves only to throw on invalid JSON.
            // pushStr keeps the raw text as typed.
            PushDebugActivity.formatJson(
                pushDebugActivity.binding.nameInput.text.toString()
            )
        } catch (e: Exception) {
            // 显示错误视图
            pushDebugActivity.binding.emptyView.visibility = View.VISIBLE
            // Shows the exception text from "line" onward. When the text has no "line", indexOf
            // gives -1, maxOf clamps it to 0 and the whole text is shown.
            pushDebugActivity.binding.emptyView.text = "json错误位置:" +
                    e.toString().substring(maxOf(0, e.toString().indexOf("line")))
            // 显示格式异常提示
            ToastUtils.showToast(
                Toast.LENGTH_SHORT,
                "json 格式异常，请检查。"
            )
            return
        }

        // 隐藏错误视图
        pushDebugActivity.binding.emptyView.visibility = View.GONE
        // 获取Push消息列表
        val pushList = pushDebugActivity.pushList
        var b = false

        // 查找是否已存在相同类型和内容的Push消息
        for (pushMessage in pushList) {
            // Matching needs both the same type and the exact same string. Every match has its
            // timestamp refreshed, not just the first.
            if (pushMessage.pushType == pushType && pushMessage.pushStr
                == pushStr
            ) {
                // 更新时间戳
                pushMessage.timestamp = System.currentTimeMillis()
                b = true
            }
        }

        // 如果不存在则添加新消息
        if (!b) {
            // A new entry is added only when no existing one matched, so repeated saves do not add
            // duplicates.
            pushList.add(
                PushMessage(
                    pushType,
                    System.currentTimeMillis(),
                    pushStr
                )
            )
        }

        // 保存Push列表
        pushDebugActivity.savePushList()
        pushDebugActivity.loadPushList()
        // 更新悬浮窗
        pushDebugActivity.floatWindow?.pushConfig = pushList[0]
        // 显示保存成功提示
        ToastUtils.showToast(Toast.LENGTH_SHORT, "保存并应用成功")
    }
}
