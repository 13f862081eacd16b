/*
 * The constructor chosen sets mode, and run dispatches on it to one of two top-level functions.
 * Mode 0 records a one-time ping timestamp in a named preference store. Mode 1 sends a named
 * request to the remote service held in ServiceGlobals and routes every failure to the listener as
 * code 9.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.os.RemoteException
import com.facebook.appevents.ondeviceprocessing.OnDeviceProcessingManager
import com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper

/**
 * Mode 0 sends the on-device install event once per application id; mode 1 forwards
 * an event to the bound service and reports a failure to the listener otherwise.
 */
class AppInstallPingTask : Runnable {

    /**
     * Holds a Context in mode 0, which run does not pass on, and the callback wrapper in mode 1,
     * which run casts to LoginResultListener.
     */
    val target: Any?
    val mode: Int
    val prefsName: String?
    val applicationId: String

    constructor(context: Context, applicationId: String) {
        this.mode = 0
        this.target = context
        this.prefsName = "com.facebook.sdk.attributionTracking"
        this.applicationId = applicationId
    }

    constructor(prefsName: String?, applicationId: String, target: OpCallbackWrapper?) {
        this.mode = 1
        this.prefsName = prefsName
        this.applicationId = applicationId
        this.target = target
    }

    override fun run() {
        when(this.mode){
            0 -> pingInstallOnce(prefsName, applicationId)
            else -> reportToService(prefsName, applicationId, target as LoginResultListener?)
        }
    }

}

internal fun pingInstallOnce(prefsName:String?, applicationId:String){
    // Does nothing while the manager class is shielded; any throwable raised below is recorded
    // against that class instead of propagating.
    if (CrashShieldUtil.isShielded(OnDeviceProcessingManager::class.java)) {
        return
    }
    try {
        // A null prefsName returns at once, without sending or recording anything.
        val attributionPreferences = MMKVFactory.getPrefsByName(prefsName ?: return)
        val pingKey = applicationId + "pingForOnDevice"
        // The key is built per application id, so id "42" checks "42pingForOnDevice"; a stored 0
        // means it was never pinged.
        val lastPingTime = attributionPreferences.getLong(pingKey, 0)
        if (lastPingTime == 0L) {
            if (!CrashShieldUtil.isShielded(RemoteServiceWrapper::class.java)) {
                try {
                    RemoteServiceWrapper.sendInstallEvent(applicationId)
                } catch (th: Throwable) {
                    CrashShieldUtil.recordCrash(th, RemoteServiceWrapper::class.java)
                }
            }
            // The timestamp is written even if sending was skipped or threw, so the ping is never
            // retried for this application id.
            val editor = attributionPreferences.edit()
            editor.putLong(pingKey, System.currentTimeMillis())
            editor.apply()
        }
    } catch (th2: Throwable) {
        CrashShieldUtil.recordCrash(th2, OnDeviceProcessingManager::class.java)
    }
}

internal fun reportToService(prefsName:String?, applicationId:String, target: LoginResultListener?){
    val listener: LoginResultListener? = target

    ServiceGlobals.ensureBound()
    val service = ServiceGlobals.yyService

    if(service != null) {
        try {
            service.loginWithName(0, LoginResultStub(listener), prefsName, applicationId)
        } catch (e: RemoteException) {
            // A RemoteException from the call and a missing service both report code 9 to the
            // listener.
            notifyLoginFailure(listener, 9)
        }

    } else {
        notifyLoginFailure(listener, 9)
    }
}

/** Tells the listener that the request failed with code; a listener that is gone is skipped. */
private fun notifyLoginFailure(listener: LoginResultListener?, code: Int) {
    try {
        listener?.onLoginResult(code, null)
    } catch (e: RemoteException) {
        LogFacade.warn("AppInstallPingTask", "notify failure $code failed", e)
    }
}
