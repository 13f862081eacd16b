/*
 * Logs before and after dispatching each message, naming the message's callback. It uses MediaLog
 * when the stats of the MediaTaskManager handler holder are enabled, and LogFacade otherwise.
 */
package sg.cymeza.voicechat

import android.os.Handler
import android.os.Looper
import android.os.Message

class LoggingHandler(looper: Looper) : Handler(looper) {
    override fun dispatchMessage(msg: Message) {
        // The check runs for each message, so toggling stats switches loggers while the handler
        // runs.
        if (MediaTaskManager.HandlerHolder.getInstance().stats.isEnabled()) {
            MediaLog.info(MediaTaskManager.logTag + "mediaSdkThread", "dispatchMessage begin:" + msg.callback)
            super.dispatchMessage(msg)
            MediaLog.info(MediaTaskManager.logTag + "mediaSdkThread", "dispatchMessage end:" + msg.callback)
        } else {
            LogFacade.info(MediaTaskManager.logTag + "mediaSdkThread", "dispatchMessage begin:" + msg.callback)
            super.dispatchMessage(msg)
            LogFacade.info(MediaTaskManager.logTag + "mediaSdkThread", "dispatchMessage end:" + msg.callback)
        }
    }
}
