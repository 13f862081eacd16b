package sg.cymeza.voicechat

/**
 * Shows the given flag string in a toast, appended to a fixed message.
 */
class StatsInitFlagLogger : (String) -> Unit {
    override fun invoke(str: String) {
        ToastUtils.showToast(1, "强制启动时延迟初始化统计 flag:$str")
    }
}
