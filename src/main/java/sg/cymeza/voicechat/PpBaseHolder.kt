/*
 * On construction, hands LazyProvider.create a factory for a foreground listener. That listener
 * calls TechReportUtils.updateAllForeground on both foreground and background changes.
 */
package sg.cymeza.voicechat

abstract class PpBaseHolder {
    init {
        // 延迟创建前后台切换监听
        LazyProvider.create {
            object : ForegroundListener {
                override fun onForeground() {
                    TechReportUtils.updateAllForeground()
                }

                override fun onBackground() {
                    TechReportUtils.updateAllForeground()
                }
            }
        }
    }
}
