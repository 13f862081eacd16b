package sg.cymeza.voicechat

import android.os.IBinder
import android.util.ArrayMap
import java.lang.reflect.Method

/** Reflective handles on android.os.ServiceManager and its binder cache, looked up once. */
object ReflectionCache2 {
    @JvmField
    val lazyClass: Lazy<Class<*>?> = lazy {
        try {
            Class.forName("android.os.ServiceManager")
        } catch (t: Throwable) {
            null
        }
    }

    @JvmField
    val serviceManagerClass: Lazy<Class<*>?> = lazyClass

    @JvmField
    val serviceCache: Lazy<ArrayMap<String, IBinder>?> = lazy {
        try {
            val field = lazyClass.value?.getDeclaredField("sCache")
            field?.isAccessible = true
            @Suppress("UNCHECKED_CAST")
            field?.get(null) as? ArrayMap<String, IBinder>
        } catch (t: Throwable) {
            null
        }
    }

    @JvmField
    val getServiceMethod: Lazy<Method?> = lazy {
        try {
            lazyClass.value?.getMethod("getService", String::class.java)
        } catch (t: Throwable) {
            null
        }
    }
}
