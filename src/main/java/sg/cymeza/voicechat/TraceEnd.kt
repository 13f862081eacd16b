package sg.cymeza.voicechat

import androidx.tracing.Trace

/** Closes an async trace section opened by [TraceBegin]. */
object TraceEnd {
    @JvmStatic
    fun section(cookie: Int, name: String) = Trace.endAsyncSection(name, cookie)
}
