/*
 * Supplies a value chosen by _kind: kind 0 gives a launch preference flag, kind 1 a new empty
 * LinkedHashMap, and every other kind true.
 */
package sg.cymeza.voicechat

import java.util.LinkedHashMap

import kotlin.jvm.functions.Function0

class ConfigSupplier(
    @JvmField val _kind: Int
) : Function0<Any> {
    override fun invoke(): Any {
        when (_kind) {
            0 -> {
                val optimize: Boolean
                // The preference store is read only when NetworkUtils.enabled; otherwise kind 0
                // gives false without reading it.
                if (NetworkUtils.enabled) {
                    val value: Any = AppSubscriptHelper.get("launch_pref", "key_thread_pool_count_optimize", java.lang.Boolean.FALSE)
                    optimize = value as Boolean
                } else {
                    optimize = false
                }
                return optimize
            }
            1 -> return LinkedHashMap<Any, Any?>()
            2 -> return true
            else -> return true
        }
    }
}
