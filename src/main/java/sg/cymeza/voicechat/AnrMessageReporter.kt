/*
 * Runs as a task that builds a flat string report for the ANR plugin, but only when the message
 * queue snapshot has flagged an ANR message. The report merges the snapshot from
 * MessageQueueWatcher with the non-empty fields of the handler message this reporter was built
 * with, its elapsed time, the top activity name and, if one was captured, the matching stack
 * trace. The stack entry is removed from StackTrace.stackMap when read, so it goes into one report
 * at most.
 */
package sg.cymeza.voicechat

import android.text.TextUtils
import android.util.Log
import java.util.HashMap
import sg.cymeza.voicechat.apm.plugins.anr.AnrPlugin
import sg.cymeza.voicechat.apm.plugins.anr.core.StackTrace
import sg.cymeza.voicechat.apm.plugins.anr.item.AnrStat

class AnrMessageReporter(val messageInfo: HandlerMessage) :
    Runnable {
    override fun run() {
        // Nothing is reported unless a snapshot exists and it holds an mq_find_anr_msg entry.
        val msgInfo = MessageQueueWatcher.collectMessageInfo() ?: return
        val anrMsg = msgInfo["mq_find_anr_msg"] ?: return
        Log.i(
            "MessageManager",
            "get anr msg in queue, $anrMsg"
        )
        val report = HashMap<String, String>()
        val messageFields = HashMap<String, String>()
        if (!TextUtils.isEmpty(messageInfo.whenVal)) {
            messageFields["msg_when"] = messageInfo.whenVal
        }
        if (!TextUtils.isEmpty(messageInfo.what)) {
            messageFields["msg_what"] = messageInfo.what
        }
        if (!TextUtils.isEmpty(messageInfo.arg1)) {
            messageFields["msg_arg1"] = messageInfo.arg1
        }
        if (!TextUtils.isEmpty(messageInfo.arg2)) {
            messageFields["msg_arg2"] = messageInfo.arg2
        }
        if (!TextUtils.isEmpty(messageInfo.obj)) {
            messageFields["msg_obj"] = messageInfo.obj
        }
        if (!TextUtils.isEmpty(messageInfo.target)) {
            messageFields["msg_target"] = messageInfo.target
        }
        if (!TextUtils.isEmpty(messageInfo.callBack)) {
            val callBack = messageInfo.callBack
            // The callback is cut at its last '@', so "Foo$Bar@1a2b" is stored as "Foo$Bar". A
            // callback without '@' is stored unchanged. An empty callback is also stored, unlike
            // the other fields, which are skipped when empty.
            if (callBack.indexOf('@') >= 0) {
                try {
                    messageFields["msg_callback"] = callBack.substring(0, messageInfo.callBack.lastIndexOf('@'))
                } catch (ignored: Exception) {
                    messageFields["msg_callback"] = messageInfo.callBack
                }
            } else {
                messageFields["msg_callback"] = messageInfo.callBack
            }
        } else {
            messageFields["msg_callback"] = messageInfo.callBack
        }
        val spendTime = messageInfo.timebase.elapsedTime()
        messageFields["msg_spend_time"] = spendTime.toString()
        // Message fields overwrite any snapshot keys of the same name, and the snapshot map itself
        // is changed.
        msgInfo.putAll(messageFields)
        report.putAll(msgInfo)
        report["anr_plugin_tag"] = "1"
        report["cur_page"] = AppUtils5.getTopActivityName()
        // The key uses the full callback string, not the '@'-stripped one, together with the when
        // value.
        val stackKey = StringConcat2.concat(
            "StackTrace$",
            messageInfo.whenVal + "_" + messageInfo.callBack
        )
        val stackInfo = StackTrace.stackMap.remove(stackKey)
        if (stackInfo != null) {
            report["stack"] = stackInfo.stack
            report["tag"] = stackInfo.tag
            report["thread_stat"] = stackInfo.threadStat
        }
        val anrStat =
            AnrStat(report)
        AnrPlugin.report(anrStat)
    }
}
