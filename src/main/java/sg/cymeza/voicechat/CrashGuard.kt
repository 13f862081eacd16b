package sg.cymeza.voicechat

import com.facebook.internal.instrument.crashshield.CrashShieldHandler

/** The Facebook SDK crash shield, by the names some callers use. */
object CrashGuard {
    @JvmStatic
    fun isCrashing(target: Any): Boolean = CrashShieldHandler.isObjectCrashing(target)

    @JvmStatic
    fun isDisabled(target: Any): Boolean = CrashShieldHandler.isObjectCrashing(target)

    @JvmStatic
    fun handle(e: Throwable, target: Any) = CrashShieldHandler.handleThrowable(e, target)
}
