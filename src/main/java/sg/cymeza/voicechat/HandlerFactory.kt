/*
 * Builds asynchronous Handlers, whose messages are not held back by sync barriers, through
 * reflection. On API 28 and later it calls the static Handler.createAsync. On older releases it
 * uses the hidden (Looper, Callback, boolean) constructor.
 */
package sg.cymeza.voicechat

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.asCoroutineDispatcher

object HandlerFactory {
    @Volatile private var choreographer: Choreographer? = null

    val INITIAL_VALUE = 0

    @JvmStatic
    fun createHandler(looper: Looper): Handler {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val createAsync = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            // createAsync is static, so the receiver passed to invoke is null.
            return createAsync.invoke(null, looper) as Handler
        } else {
            val declaredConstructor = try {
                Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
            } catch (ignored: NoSuchMethodException) {
                // If that constructor is absent, this falls back to an ordinary synchronous
                // Handler.
                return Handler(looper)
            }
            // The true argument marks the Handler as asynchronous, and the null means it has no
            // callback.
            return declaredConstructor.newInstance(looper, null, true)
        }
    }

    /**
     * runCatching turns any reflection failure here into null instead of letting it fail the
     * object's initialisation.
     */
    init { kotlin.runCatching { createHandler(Looper.getMainLooper()).asCoroutineDispatcher() }.getOrNull() }
}
