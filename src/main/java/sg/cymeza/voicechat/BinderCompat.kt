/*
 * Runs a block and, if it throws SecurityException, resets the cached notification service through
 * reflection and then retries the block once. The reset clears NotificationManager's static
 * sService field and replaces the "notification" entry in the service cache with a freshly fetched
 * binder. Any reflection failure is swallowed, so the retry still happens.
 */
package sg.cymeza.voicechat

import android.os.IBinder
import android.util.ArrayMap
import java.lang.reflect.Field
import java.lang.reflect.Method

object BinderCompat {

    @JvmField
    val fieldLazy: Lazy<Field?> = lazy {
        try {
            val field = android.app.NotificationManager::class.java.getDeclaredField("sService")
            field.isAccessible = true
            field
        } catch (t: Throwable) {
            null
        }
    }

    @JvmStatic
    fun runWithBypass(block: () -> Unit) {
        try {
            // First attempt. Only SecurityException leads to the reset path; any other exception
            // propagates unchanged, and a SecurityException from the retry reaches the caller.
            block()
        } catch (e: SecurityException) {
            try {
                // ── 第一步：将反射取得的字段置空 ──────────
                fieldLazy.value?.set(null, null)

                // ── 第二步：从缓存中移除 "notification" 的 Binder ──
                ReflectionCache2.serviceManagerClass
                ReflectionCache2.serviceCache.value?.remove("notification")

                // ── 第三步：通过反射方法重新获取 "notification" 的 Binder ─────────────
                val freshBinder = try {
                    // If invoke fails or returns something other than an IBinder, the cache is
                    // left without a "notification" entry, because it was removed above.
                    ReflectionCache2.getServiceMethod.value?.invoke(null, "notification") as? IBinder
                } catch (t: Throwable) {
                    null
                }

                // ── 第四步：重新放入缓存 ───────────────────────────
                freshBinder?.let {
                    ReflectionCache2.serviceCache.value?.put("notification", it)
                }
            } catch (t: Throwable) {
            }

            // ── 第五步：重试 block ─────────────────────────────
            block()
        }
    }
}
