/*
 * Records where a render-thread check fired. A RuntimeException is created, not thrown, to capture
 * the stack. The stack is logged as a warning and reported to "service_ui" with the impl's string
 * and the root view.
 */
package sg.cymeza.voicechat

import android.util.Log

class RenderThreadChecker : (Any, Any?) -> Unit {

    override fun invoke(impl: Any, v: Any?) {
        val e = RuntimeException()
        YYLog.warnWithThrowable(
            "UiRendererChecker",
            "checkRenderThread",
            e
        )

        Reporter.report(
            "service_ui",
            "1",
            mapOf(
                "stacktrace" to Log.getStackTraceString(e),
                "view_root_impl" to impl.toString(),
                "root_view" to v
            )
        )
    }
}
