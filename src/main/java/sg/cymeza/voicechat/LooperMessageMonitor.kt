/*
 * Turns looper dispatch log lines into calls on one listener: a start line becomes a
 * HandlerMessage passed to callBack, and a finish line calls onCancel. Lines naming the
 * Choreographer or the memory observer are dropped first.
 */
package sg.cymeza.voicechat

import android.text.TextUtils

object LooperMessageMonitor {
    var listener: ResultCallback7? = null

    val logListener = object : LoopLogger.LogDispatcher {
        override fun dispatch(msg: String) {
            if (TextUtils.isEmpty(msg)) return

            when {
                StringUtils2.contains(msg, "android.view.Choreographer", false) -> return
                StringUtils2.contains(msg, "sg.cymeza.voicechat.apm.plugins.memoryinfo.MemoryObserver", false) -> return
                StringUtils2.contains(msg, ">>>>> Dispatching to", false) -> {
                    // 21 is the length of the start prefix with its trailing space, so the rest is
                    // the handler description.
                    if (msg.length > 21) {
                        val handlerInfo = msg.substring(21, msg.length)
                        val parts = Regex(" ").split(handlerInfo, 0).toTypedArray()
                        // Only a five-token split is reported: the last token is taken as what,
                        // the one before as the callback, and the first three are joined as the
                        // target.
                        if (parts.size == 5 && !TextUtils.isEmpty(parts[parts.size - 1])) {
                            listener?.callBack(HandlerMessage(0).apply {
                                what = parts[parts.size - 1]
                                callBack = parts[parts.size - 2]
                                target = parts[0] + parts[1] + parts[2]
                            })
                        }
                    }
                }
                StringUtils2.contains(msg, "<<<<< Finished to", false) -> listener?.onCancel()
            }
        }
    }
}
