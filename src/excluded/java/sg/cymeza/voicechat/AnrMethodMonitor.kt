/*
 * Tracks methods that may hang the app, keyed by class and method. startMethod and startMonitor
 * record an entry in pendingMethods, schedule a stack capture shortly before the type's timeout,
 * and let the type's policy scan pending messages. checkMethodTimeout must later be called with
 * the same class and method: it cancels the capture, removes the entry and, if the policy judges
 * it timed out, reports it with any stack that was captured.
 */
package sg.cymeza.voicechat

import android.text.TextUtils
import android.util.Log
import sg.cymeza.voicechat.apm.plugins.anr.AnrPlugin
import sg.cymeza.voicechat.apm.plugins.anr.core.StackTrace
import sg.cymeza.voicechat.apm.plugins.anr.item.AnrStat
import java.util.concurrent.ConcurrentHashMap

object AnrMethodMonitor {
    /**
     * Entries stay here from startMonitor until checkMethodTimeout removes them; a check with no
     * matching entry returns early and reports nothing.
     */
    val pendingMethods = ConcurrentHashMap<String, AnrParams>()
    /**
     * A type with no policy here gets a 5000 ms timeout and is always reported when checked.
     */
    val monitorsByType: HashMap<String, MethodAnrPolicy> =
        hashMapOf(
            "APPLICATION" to ApplicationAnrDetector(),
            "SERVICE"     to TimeoutPolicy(),
            "BROADCAST"   to BroadcastAnrChecker()
        )

    fun startMethod(type: String, clazz: String, method: String) {
        startMonitor(AnrParams(type, clazz, method, SpanTimer(0)))
    }

    fun startMonitor(params: AnrParams) {
        val key = params.getKey()
        // Capture the stack shortly before the method's timeout elapses
        StackTrace.schedule((monitorsByType[params.type]?.getTimeoutMillis(params) ?: 5000L) - 500, key)
        pendingMethods[params.getKey()] = params
        monitorsByType[params.type]?.scanPendingMessages(params)
    }

    fun checkMethodTimeout(type: String, clazz: String, method: String) {
        // The key is the class name, a literal "$", then the method name, and it must equal
        // params.getKey() for the entry to be found.
        val key = "$clazz$$method"
        // The name "StackTrace$" plus the key is used both for the scheduled capture and for the
        // cached stack read below.
        AnrHandler.cancel(null, "StackTrace$$key")
        val anrParams = pendingMethods.remove(key)
        if (anrParams == null) {
            return
        }

        val span = anrParams.timebase
        span.elapsedTime()
        monitorsByType[type]?.reportCachedStats(anrParams)

        val monitor = monitorsByType[type]
        val shouldReport = monitor == null || monitor.isTimedOut(anrParams)
        // APPLICATION entries are never reported here, even when timed out.
        if (!shouldReport || TextUtils.equals(anrParams.type, "APPLICATION")) return
        Log.i("AnrMethodImpl", "report method timeout: $anrParams")
        val extras = HashMap<String, String>()
        extras["type"] = anrParams.type
        extras["clazz"] = anrParams.className
        extras["method"] = anrParams.methodName
        extras["method_spend_time"] = span.elapsedTime().toString()
        anrParams.intentRef?.let { extras["intent"] = "${it.get()}" }
        anrParams.receiverRef?.let { extras["receiver"] = "${it.get()}" }

        extras["anr_plugin_tag"] = "2"
        val stackKey = anrParams.getKey()
        val stack = "StackTrace$$stackKey"
        // Removing the cached stack reports it only once; if the capture never ran, the stack
        // fields are left out.
        val cache = StackTrace.stackMap.remove(stack)
        if (cache != null) {
            extras["stack"] = cache.stack
            extras["tag"] = cache.tag
            extras["thread_stat"] = cache.threadStat
        }
        AnrPlugin.report(AnrStat(extras))
    }
}
