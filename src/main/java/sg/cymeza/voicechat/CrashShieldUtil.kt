/*
 * Keeps a weakly held set of objects recorded as crashed, so isShielded and isCrashing return true
 * for them until they are garbage-collected. recordCrash adds an object only while enabled is
 * true. When automatic app-event logging is also on, it analyses the throwable and saves it as
 * crash-shield instrument data.
 */
package sg.cymeza.voicechat

import com.facebook.internal.instrument.InstrumentData
import java.util.Collections
import java.util.WeakHashMap

object CrashShieldUtil {

    val shieldedObjects = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())

    var enabled = false

    @JvmStatic
    fun isShielded(o: Any): Boolean {
        return shieldedObjects.contains(o)
    }

    @JvmStatic
    fun isCrashing(o: Any): Boolean = isShielded(o)

    @JvmStatic
    fun handleThrowable(e: Throwable?, o: Any) = recordCrash(e, o)

    @JvmStatic
    fun recordCrash(e: Throwable?, o: Any) {
        if (!enabled) {
            return
        } else {
            shieldedObjects.add(o)
            if (com.facebook.FacebookSdk.getAutoLogAppEventsEnabled()) {
                com.facebook.internal.instrument.ExceptionAnalyzer.execute(e!!)
                InstrumentData.Builder.build(
                    e,
                    InstrumentData.Type.CrashShield
                ).save()
            }
        }
    }

}
