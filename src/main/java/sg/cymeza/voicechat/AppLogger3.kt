/*
 * Parses numeric strings with a fallback, lazily attaches one coroutine scope to a Lifecycle,
 * sends debug messages to Logcat and reports a ready flag as its provided object. The file-level
 * suppression lets the scope getter reach the internal internalScopeRef field and
 * LifecycleCoroutineScopeImpl class of androidx.lifecycle. The scope getter's compare-and-set loop
 * means concurrent callers all end up with the same scope.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package sg.cymeza.voicechat

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object AppLogger3: DebugLogger, ObjectProvider {

    var loadFlag = false
    var lastLoadTime: Long = 0

    @JvmStatic
    fun parseLongOrDefault(default: Long, str: String): Long {
        var result = default
        try {
            result = java.lang.Long.parseLong(str)
        } catch (e: Exception) {

        }

        return result
    }


    @JvmStatic
    fun parseIntOrDefault(default: Int, str: String): Int {
        var result = default
        try {
            result = Integer.parseInt(str)
        } catch (e: Exception) {

        }

        return result
    }

    @JvmStatic
    fun getIntOrDefault(default: Int, str: String): Int = parseIntOrDefault(default, str)

    @JvmStatic
    fun parseLong(default: Long, str: String): Long = parseLongOrDefault(default, str)

    @JvmStatic
    fun toLongOrDefault(default: Long, str: String): Long = parseLongOrDefault(default, str)

    val Lifecycle.lifecycleScope: LifecycleCoroutineScope
        get() {
            // The loop repeats only when another thread stored a scope between the read and the
            // compare-and-set. The next pass then returns that stored scope, and only the thread
            // whose compare-and-set succeeds calls register().
            while (true) {
                val existing = this.internalScopeRef.get() as LifecycleCoroutineScope?
                if (existing != null) {
                    return existing
                }
                val context = SupervisorJob().plus(Dispatchers.Main.immediate)
                val newScope = LifecycleCoroutineScopeImpl(this, context)
                if (this.internalScopeRef.compareAndSet(null, newScope)) {
                    newScope.register()
                    return newScope
                }
            }
        }

    override fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }


    override fun provide(): Any? {
        // The supplier's value is cast to ReadyCheck2, and the provided object is its isReady
        // value.
        return (SingletonSupplierHolder.INSTANCE.get() as ReadyCheck2).isReady
    }
}
