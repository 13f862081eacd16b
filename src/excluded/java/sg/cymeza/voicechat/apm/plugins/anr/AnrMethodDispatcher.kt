/*
 * Static hooks report entry and exit of application, broadcast and service methods to
 * AnrMethodMonitor, each tagged with a category string. Enter hooks start tracking. Exit hooks
 * call checkMethodTimeout with the same category, class and method. So each exit hook should
 * follow its matching enter hook with identical class and method names. The broadcast hook alone
 * builds AnrParams itself so that it can attach the intent and receiver.
 */
package sg.cymeza.voicechat.apm.plugins.anr

import android.content.BroadcastReceiver
import android.content.Intent

import java.lang.ref.WeakReference

import sg.cymeza.voicechat.AnrMethodMonitor
import sg.cymeza.voicechat.AnrParams
import sg.cymeza.voicechat.SpanTimer

object AnrMethodDispatcher {

    @JvmStatic
    fun onApplicationEnter(clazz: String, method: String) {
        AnrMethodMonitor.startMethod("APPLICATION", clazz, method)
    }

    @JvmStatic
    fun onApplicationExit(clazz: String, method: String) {
        AnrMethodMonitor.checkMethodTimeout("APPLICATION", clazz, method)
    }

    @JvmStatic
    fun onBroadCastEnter(clazz: String, method: String, intent: Intent?, receiver: BroadcastReceiver?) {
        val params = AnrParams("BROADCAST", clazz, method, SpanTimer(0))
        // The intent and receiver are held weakly, so tracking does not keep them alive; a null
        // intent or receiver leaves its reference unset.
        if (intent != null) {
            params.intentRef = WeakReference(intent)
        }
        if (receiver != null) {
            params.receiverRef = WeakReference(receiver)
        }
        AnrMethodMonitor.startMonitor(params)
    }

    @JvmStatic
    fun onBroadCastExit(clazz: String, method: String) {
        AnrMethodMonitor.checkMethodTimeout("BROADCAST", clazz, method)
    }


    @JvmStatic
    fun onServiceEnter(clazz: String, method: String) {
        AnrMethodMonitor.startMethod("SERVICE", clazz, method)
    }

    @JvmStatic
    fun onServiceExit(clazz: String, method: String) {
        AnrMethodMonitor.checkMethodTimeout("SERVICE", clazz, method)
    }
}
