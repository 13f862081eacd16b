package sg.cymeza.voicechat

import com.facebook.internal.instrument.crashshield.CrashShieldHandler

/** The Facebook SDK crash shield: code of an object that has crashed is skipped, and its errors are reported instead of thrown. */
object CrashShield {
    @JvmStatic
    fun isShielded(target: Any): Boolean = CrashShieldHandler.isObjectCrashing(target)

    @JvmStatic
    fun isObjectCrashing(target: Any): Boolean = CrashShieldHandler.isObjectCrashing(target)

    @JvmStatic
    fun handleThrowable(e: Throwable, target: Any) = CrashShieldHandler.handleThrowable(e, target)
}
