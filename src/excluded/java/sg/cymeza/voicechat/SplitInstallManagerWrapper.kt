package sg.cymeza.voicechat

import android.app.Activity
import android.app.PendingIntent
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory

class SplitInstallManagerWrapper : DynamicInstallManager {

    /** The Play manager is built on first use. */
    val managerLazy = lazy {
        SplitInstallManagerFactory.create(AppUtils.getContextOrApplication())
    }
    val manager by managerLazy

    override fun createRequestBuilder() = GpInstallRequestWrapper.Builder()

    override fun registerListener(listener: InstallStatusListener) {
        manager.registerListener(SplitInstallListenerAdapter(listener))
    }

    override fun startUserConfirmation(installSessionState: InstallSessionAdapter, activity: Activity?, requestCode: Int) {
        val intent: PendingIntent? = installSessionState.gpSessionState.resolutionIntent()
        if (intent != null) {
            try {
                // With no Activity, or with requestCode -1, the confirmation starts from a plain
                // context and no result comes back. Any exception is logged and not rethrown.
                if (activity == null || requestCode == -1) {
                    val context = AppUtils.getContextOrApplication()
                    context.startIntentSender(intent.intentSender, null, 0, 0, 0)
                } else {
                    activity.startIntentSenderForResult(intent.intentSender, requestCode, null, 0, 0, 0)
                }
            } catch (e: Exception) {
                SplitLog.error("REQUIRES_USER_CONFIRMATION", e)
            }
        }
    }

    /**
     * Only a GpInstallRequestWrapper can be forwarded to Play. Any other request type is logged
     * and yields null.
     */
    override fun startInstall(request: EmptyMarker4): GpTaskAdapter<*>? {
        if (request is GpInstallRequestWrapper) {
            return GpTaskAdapter(manager.startInstall(request.gpInstallRequest))
        }
        SplitLog.error("not a valid request", null)
        return null
    }

    override fun deferredInstall(moduleNames: List<String>): GpTaskAdapter<*> {
        return GpTaskAdapter(manager.deferredInstall(moduleNames))
    }

    override fun cancelInstall(sessionId: Int): GpTaskAdapter<*> {
        return GpTaskAdapter(manager.cancelInstall(sessionId))
    }

    override fun getInstalledModules(): Set<String> {
        return manager.installedModules
    }

    override fun getSessionState(sessionId: Int): ModelMapSubscriber {
        val playCoreState = manager.getSessionState(sessionId)
        return ModelMapSubscriber(playCoreState, SessionStateMapper.INSTANCE)
    }
}
