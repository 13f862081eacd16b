/*
 * Wraps the Play SplitInstallManager. Each install, defer, cancel, query and session-state call
 * forwards to a single manager and returns the Play Task unchanged. Listeners are registered
 * through an adapter around BaseDynamicModule. startUserConfirmation launches the confirmation
 * intent held in a session's state.
 */
package sg.cymeza.voicechat

import android.app.Activity
import android.app.PendingIntent
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.google.android.play.core.splitinstall.SplitInstallSessionState
import com.google.android.gms.tasks.Task

/** The app's door to Play feature delivery: installs, defers and tracks dynamic modules. */
class SplitInstallManagerWrapper {

    /** The Play manager is built on first use. */
    val managerLazy = lazy {
        // Kotlin's default lazy is synchronized, so concurrent first calls still create one
        // manager.
        SplitInstallManagerFactory.create(AppUtils.getContext2())
    }
    /**
     * Every method that goes through this delegate creates the manager on its first call.
     */
    val manager by managerLazy

    fun createRequestBuilder(): SplitInstallRequest.Builder = SplitInstallRequest.newBuilder()

    fun registerListener(listener: BaseDynamicModule) {
        // Each call wraps the module in a new adapter, so registering the same module twice adds
        // two listeners.
        manager.registerListener(SplitInstallListenerAdapter(listener))
    }

    fun startUserConfirmation(installSessionState: InstallSessionAdapter, activity: Activity?, requestCode: Int) {
        val intent: PendingIntent? = installSessionState.gpInstallSessionState.resolutionIntent()
        // With no resolution intent there is nothing to confirm, and the method returns quietly.
        if (intent != null) {
            try {
                // Without an activity, or with requestCode -1, the intent starts from the app
                // context and no result comes back; otherwise the activity gets the result under
                // requestCode.
                if (activity == null || requestCode == -1) {
                    val context = AppUtils.getContext2()
                    context.startIntentSender(intent.intentSender, null, 0, 0, 0)
                } else {
                    activity.startIntentSenderForResult(intent.intentSender, requestCode, null, 0, 0, 0)
                }
            } catch (e: Exception) {
                SplitLog.error("REQUIRES_USER_CONFIRMATION", e)
            }
        }
    }

    fun startInstall(request: SplitInstallRequest): Task<Int> = manager.startInstall(request)

    fun deferredInstall(moduleNames: List<String>): Task<Void> = manager.deferredInstall(moduleNames)

    fun cancelInstall(sessionId: Int): Task<Void> = manager.cancelInstall(sessionId)

    fun getInstalledModules(): Set<String> = manager.installedModules

    fun getSessionState(sessionId: Int): Task<SplitInstallSessionState> = manager.getSessionState(sessionId)
}
