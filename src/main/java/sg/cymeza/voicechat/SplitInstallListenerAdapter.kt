package sg.cymeza.voicechat

import com.google.android.play.core.splitinstall.SplitInstallSessionState
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener

/** Hands each Play install session update to a dynamic module as the app's own session state. */
class SplitInstallListenerAdapter(origin: BaseDynamicModule) : SplitInstallStateUpdatedListener {
    val source: ResultCallback2 = origin

    override fun onStateUpdate(state: SplitInstallSessionState) {
        val appState = SplitInstallSessionStateBase(
            state.sessionId(), state.status(), state.errorCode(), state.bytesDownloaded(),
            state.totalBytesToDownload(), state.moduleNames(), state.languages(),
            state.resolutionIntent(), ArrayList()
        )
        source.setCallback(InstallSessionAdapter(appState))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SplitInstallListenerAdapter) return false

        return source == other.source
    }

    override fun hashCode(): Int {
        return source.hashCode()
    }
}
