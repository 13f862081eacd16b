/*
 * Returns the shared ChatStatReporter.INSTANCE from every getSession call.
 */
package sg.cymeza.voicechat

object DefaultSpecProvider : SessionProvider2 {
    override fun getSession(): StatSink {
        return ChatStatReporter.INSTANCE
    }
}
