package sg.cymeza.voicechat

import android.app.Application

/** Background start-up work for an Application; kind 5 looks up and logs how this process last exited. */
class AppBackgroundTask(private val application: Application, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 5) {
            val exitInfo = ProcessNameHelper.getExitInfo()
            LogFacade.info("AppBackgroundTask", "last exit of " + ProcessNameHelper.getProcessName() + " in " + application.packageName + ": " + exitInfo)
        }
    }
}
