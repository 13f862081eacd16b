/*
 * Forwards LogUtil2 messages to YYLog at mapped levels. Its enabled check also finishes a
 * DeepLinkActivity if one is current.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.deeplink.DeepLinkActivity

class DeepLinkLogger : LogUtil2.Logger2 {
    /**
     * Returns true only when the current activity is a DeepLinkActivity, and finishes that
     * activity first. For any other activity it changes nothing and returns false.
     */
    override fun isEnabled(): Boolean {
        val activity = AppContextHolder.getCurrentActivity()
        val deepLinkActivity = activity as? DeepLinkActivity

        if (deepLinkActivity != null) {
            deepLinkActivity.finish()
            return true
        }
        return false
    }

    override fun log(priority: Int, tag: String, msg: String, e: Exception?) {
        // Priorities 1 and 2 reach the raw logger as levels 2 and 3. Priorities 3, 4 and 5 go to
        // info, warn and error. Any other value is dropped.
        when (priority) {
            1 -> YYLog.logger.log(2, tag, msg, e)
            2 -> YYLog.logger.log(3, tag, msg, e)
            3 -> YYLog.infoWithThrowable(tag, msg, e)
            4 -> YYLog.warnWithThrowable(tag, msg, e)
            5 -> YYLog.errorWithThrowable(tag, msg, e)
        }
    }

    companion object {
        @JvmField
        val defaultLevel = 0

        // Installs a logger instance as soon as this class is loaded.
        init {
            LogUtil2.LOGGER = DeepLinkLogger()
        }
    }
}
