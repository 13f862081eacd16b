/*
 * Abstract base that keeps the given VoiceMediaSession as the call session it delegates to.
 */
package sg.cymeza.voicechat

abstract class DelegatingWrapper(impl: VoiceMediaSession) : StatProfilingController(), VoiceCallSession {
    @JvmField
    val delegate: VoiceCallSession

    init {
        this.delegate = impl
    }
}
