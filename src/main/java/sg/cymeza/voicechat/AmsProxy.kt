package sg.cymeza.voicechat

import android.util.Log
import java.lang.reflect.Field

/** Reflection handles for swapping the system activity manager binder with a logging proxy (debug only). */
object AmsProxy {
    private const val TAG = "AmsProxy"

    @JvmField
    @Volatile
    var enabled = false

    /** ActivityManager.IActivityManagerSingleton, the static Singleton holding the binder. */
    @JvmField
    val singletonField: Lazy<Field?> = lazy {
        try {
            Class.forName("android.app.ActivityManager").getDeclaredField("IActivityManagerSingleton").apply { isAccessible = true }
        } catch (e: Exception) {
            log("no IActivityManagerSingleton", e)
            null
        }
    }

    /** android.util.Singleton.mInstance, the cached binder inside that Singleton. */
    @JvmField
    val instanceField: Lazy<Field?> = lazy {
        try {
            Class.forName("android.util.Singleton").getDeclaredField("mInstance").apply { isAccessible = true }
        } catch (e: Exception) {
            log("no Singleton.mInstance", e)
            null
        }
    }

    @JvmField
    val interfaceClass: Lazy<Class<*>?> = lazy {
        try {
            Class.forName("android.app.IActivityManager")
        } catch (e: ClassNotFoundException) {
            log("no IActivityManager", e)
            null
        }
    }

    @JvmStatic
    fun log(msg: String, e: Throwable?) {
        if (e == null) {
            Log.i(TAG, msg)
        } else {
            Log.e(TAG, msg, e)
        }
    }
}
