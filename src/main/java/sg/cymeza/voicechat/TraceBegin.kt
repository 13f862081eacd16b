package sg.cymeza.voicechat

import androidx.tracing.Trace

/** Opens an async trace section; [TraceEnd] closes it with the same cookie and name. */
object TraceBegin {
    @JvmStatic
    fun section(cookie: Int, name: String) = Trace.beginAsyncSection(name, cookie)
}
