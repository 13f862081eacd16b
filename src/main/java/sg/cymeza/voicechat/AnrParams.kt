/*
 * Holds one ANR record: the kind, class and method being timed, its timer, and optional weak
 * references to the intent and broadcast receiver involved. Equality and hashing use only the four
 * constructor values, so two records that differ only in intent or receiver compare equal.
 */
package sg.cymeza.voicechat

import android.content.BroadcastReceiver
import android.content.Intent
import java.lang.ref.WeakReference

internal class AnrParams(
    private val type: String,
    private val clazz: String,
    private val method: String,
    internal val timebase: SpanTimer
) {

    var intentRef: WeakReference<Intent>? = null
    var receiverRef: WeakReference<BroadcastReceiver>? = null

    override fun toString(): String {
        var str = "AnrParams( type: $type, clazz: $clazz, method: $method, "
        // A reference whose target has been cleared prints as null here.
        if (intentRef != null) str += "intent: ${intentRef!!.get()}, "
        if (receiverRef != null) str += "receiver: ${receiverRef!!.get()}, "
        str += "timebase: $timebase )"
        return str
    }

    /**
     * Joins class and method with a literal dollar sign, so clazz "A" and method "run" give
     * "A$run".
     */
    fun getKey(): String {
        return "$clazz$$method"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnrParams) return false
        return type == other.type &&
            clazz == other.clazz &&
            method == other.method &&
            timebase == other.timebase
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = result * 31 + clazz.hashCode()
        result = result * 31 + method.hashCode()
        result = result * 31 + timebase.hashCode()
        return result
    }
}
