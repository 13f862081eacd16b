package sg.cymeza.voicechat

import android.content.Context
import android.os.Build

/** Lifts the hidden-API restriction so the crash protection can reach ActivityThread by reflection. */
object CrashEnvInitializer {
    @JvmStatic
    fun init(context: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return
        }
        val forName = Class::class.java.getDeclaredMethod("forName", String::class.java)
        val getDeclaredMethod = Class::class.java.getDeclaredMethod(
            "getDeclaredMethod", String::class.java, arrayOf<Class<*>>()::class.java
        )
        val vmRuntimeClass = forName.invoke(null, "dalvik.system.VMRuntime") as Class<*>
        val getRuntime = getDeclaredMethod.invoke(vmRuntimeClass, "getRuntime", null) as java.lang.reflect.Method
        val setExemptions = getDeclaredMethod.invoke(
            vmRuntimeClass, "setHiddenApiExemptions", arrayOf<Class<*>>(Array<String>::class.java)
        ) as java.lang.reflect.Method
        val runtime = getRuntime.invoke(null)
        setExemptions.invoke(runtime, arrayOf("L") as Any)
    }
}
