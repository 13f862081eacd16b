package sg.cymeza.voicechat

import sg.vs.libvideo_v2.VSLog

/** Writes the face-verify library's log lines to the app log, at the library's level. */
class VerifyLogListener : VSLog.LogListener {
    override fun onLog(level: Int, message: String) {
        when {
            level >= android.util.Log.ERROR -> YYLog.error(TAG, message)
            level >= android.util.Log.WARN -> YYLog.warn(TAG, message)
            else -> YYLog.info(TAG, message)
        }
    }

    private companion object {
        const val TAG = "VerifyInstance"
    }
}
