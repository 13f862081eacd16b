/*
 * Tracks one dynamic feature module's install lifecycle and reacts to install session updates for
 * it. checkInstalled caches whether the module is among the installer's installed modules. The
 * installed flag makes onModuleReady fire at most once, and setCallback honours the same flag.
 * start registers a listener with InstallListenerRegistry. After that, setCallback receives
 * session updates, drops those for other modules or stale sessions, and unregisters the listener
 * on an installed, failed or canceled update. schedulePoll posts a delayed status report to the
 * main handler, replacing any pending one.
 */
package sg.cymeza.voicechat

import android.os.Handler
import android.os.SystemClock

/**
 * Subclasses must also be a TimedStartTask, because start and setCallback cast this to it and
 * would throw ClassCastException otherwise.
 */
abstract class BaseDynamicModule : ResultCallback2 {
    /**
     * Listener registered by start. It is unregistered and set to null once an INSTALLED, FAILED
     * or CANCELED update is handled, so a later start registers a fresh one.
     */
    var installTask: InstallListenerRegistry.Listener? = null
    @JvmField
    var loadState: DeferredInstallTask? = null
    var moduleCallback: TaskQueue.Task2? = null

    var startTime = 0L
    /**
     * Set to false after a FAILED or CANCELED update; nothing here sets it back to true.
     */
    var canRetry = true
    @Volatile
    var lastStatus = 0
    @Volatile
    var installed = false

    @Volatile
    var errorCode: Int = 0
    @Volatile
    var stateChanged: Boolean = false
    @Volatile
    var installStatus = 0
    var pollRunnable: Runnable? = null
    /**
     * Passed to startUserConfirmation when a session needs the user's agreement.
     */
    val requestCode: Int = -1

    val downloading: Boolean

    /** The module's split name, as its getName() gives it. */
    val moduleName: String
        get() = name

    abstract fun onModuleReady()

    /** Whether the module is installed and its onModuleReady has run. */
    fun isLoaded(): Boolean = installed

    init {
        // stateChanged still holds its false initializer here, so downloading always comes from
        // the installer's isDownloading at construction. Being a val, it is not updated
        // afterwards.
        downloading = if (!stateChanged) {
            DynamicDownloader.InstanceHolder.instance.isDownloading(moduleName)
        } else {
            false
        }
    }

    /**
     * Returns whether the module is installed, querying installedModules only while installStatus
     * is 0. For example, if the first call finds the module missing, installStatus becomes -1 and
     * later calls return false without asking again, until an INSTALLED update sets it to 1. With
     * refresh true it also reschedules the status poll.
     */
    fun checkInstalled(refresh: Boolean): Boolean {
        val splitInstallManager = DynamicDownloader.InstanceHolder.instance
        val ret = if (installStatus != 0) {
            installStatus == 1
        } else {
            val installedModules = splitInstallManager.installedModules
            val found = installedModules.contains(moduleName)
            installStatus = if (found) 1 else -1
            found
        }
        if (refresh) {
            schedulePoll()
        }
        // Guarding on installed makes onModuleReady run once, whether this path or an INSTALLED
        // update gets there first.
        if (ret && !installed) {
            installed = true
            onModuleReady()
        }
        return ret
    }

    fun schedulePoll() {
        // The runnable is created once and reused so that reposting replaces the pending one
        val poll = pollRunnable ?: object : Runnable {
            override fun run() {
                ModuleStatusReporter.report(moduleName, if (installStatus == 1) "Installed" else "NotInstalled")
            }
        }.also { pollRunnable = it }
        // Reports one second after scheduling when installed, two minutes otherwise. The runnable
        // reads installStatus when it runs, not when it is posted.
        val delayMillis = if (installStatus == 1) 1000L else 120000L
        val handler: Handler = MainHandlerHolder.mainHandler()
        handler.removeCallbacks(poll)
        handler.postDelayed(poll, delayMillis)
    }

    open fun refreshInstalled(): Boolean {
        return checkInstalled(true)
    }

    fun cancelInstall() {
        val installer = DynamicDownloader.InstanceHolder.instance
        installer.cancelInstall(moduleName)
    }

    /**
     * Does nothing while a listener is already registered. The listener comes from the
     * TimedStartTask side of this object.
     */
    final override fun start() {
        if (installTask == null) {
            val task = InstallListenerRegistry.Listener((this as TimedStartTask).listener)
            installTask = task
            InstallListenerRegistry.register(task)
        }
    }

    final override fun setCallback(sessionState: InstallSessionAdapter) {
        val installer = DynamicDownloader.InstanceHolder.instance
        // Session id the installer holds for this module, used below to reject updates from other
        // sessions.
        val sessionId = installer.getInstallState(moduleName)
        DynamicLog.info(
            "BaseDynamicModule onStateUpdate sessionState: sid: " +
                sessionState.gpInstallSessionState.sessionId() +
                ", state:" +
                sessionState.gpInstallSessionState.status() +
                ", errCode:" +
                sessionState.gpInstallSessionState.errorCode() +
                ", langs:" +
                sessionState.getLanguages() +
                ", modules: " +
                sessionState.getModuleNames() +
                "， mySId:" +
                sessionId +
                ", myModuleName:" +
                moduleName
        )
        val moduleNames = sessionState.getModuleNames()
        if (moduleNames.isNotEmpty() && moduleNames.contains(moduleName)) {
            // Drops the update when its session id differs from ours. The exception is when the
            // module is not yet installed, the update carries session id -1 and it asks for
            // agreement or user confirmation. Dropped updates are not reported.
            if (sessionId != sessionState.gpInstallSessionState.sessionId() &&
                (
                    installStatus == 1 ||
                        sessionState.gpInstallSessionState.sessionId() != -1 ||
                        sessionState.gpInstallSessionState.status() != InstallSessionStatus.Codes.REQUIRES_PERSON_AGREEMENT &&
                        sessionState.gpInstallSessionState.status() != InstallSessionStatus.Codes.REQUIRES_USER_CONFIRMATION
                    )
            ) {
                return
            }
            val state = sessionState.gpInstallSessionState.status()
            // Reset before branching so that only a FAILED update leaves a non-zero errorCode.
            errorCode = 0
            lastStatus = state
            stateChanged = false
            if (state == InstallSessionStatus.Codes.DOWNLOADING) {
                val total = sessionState.gpInstallSessionState.totalBytesToDownload()
                val done = sessionState.gpInstallSessionState.bytesDownloaded()
                // Integer division into KB: for example, 5,000,000 bytes done prints as 4882.
                DynamicLog.info("DOWNLOADING..." + done / 1024L + "/" + total / 1024L)
                val task = (this as TimedStartTask).listener
                if (task != null) {
                    val owner = this
                    val doneKb = done / 1024L
                    val totalKb = total / 1024L
                    LogFacade.info(
                        "MyBaseDynamicModule",
                        StringBuilder("handleDownloading for ").append(owner.moduleName).append(" : ")
                            .append(doneKb).append("/").append(totalKb).toString()
                    )
                }
            } else if (state == InstallSessionStatus.Codes.DOWNLOADED) {
                DynamicLog.info("DOWNLOADED")
            } else if (state == InstallSessionStatus.Codes.INSTALLING) {
                DynamicLog.info("INSTALLING...")
            } else if (state == InstallSessionStatus.Codes.INSTALLED) {
                DynamicLog.info("INSTALLED")
                // Replaces the stored context with a fresh package context of the app created
                // after installation; a failure here is only logged and the remaining steps still
                // run.
                try {
                    val app = AppContextHolder.getContextOrApplication()
                    val packageName = AppContextHolder.getContextOrApplication().packageName
                    AppContextHolder.context = app.createPackageContext(packageName, 0)
                } catch (e: Exception) {
                    DynamicLog.error("createNewContext() caught an exception.", e)
                }
                ResourceUtils.installSplitCompat(AppContextHolder.getApplication())
                if (!installed) {
                    installed = true
                    onModuleReady()
                }
                // Set before schedulePoll so the poll is posted with the one-second delay and will
                // report Installed.
                installStatus = 1
                stateChanged = true
                schedulePoll()
                val task = (this as TimedStartTask).listener
                if (task != null) {
                    val module = this
                    LogFacade.info("MyBaseDynamicModule", "handleInstallSuccess for " + module.moduleName)

                    val context = AppGlobal.get()
                    // Split compat is installed into the app context and into each tracked
                    // activity still alive; cleared weak references are skipped.
                    ResourceUtils.installSplitCompat(context.applicationContext)
                    val trackerInstance = ActivityTracker5.getInstance()
                    val it = trackerInstance.activityRefs.iterator()
                    while (it.hasNext()) {
                        val activityWeakReference = it.next()
                        val activityReference = activityWeakReference.get()
                        if (activityReference != null) {
                            ResourceUtils.installSplitCompat(activityWeakReference.get())
                            LogFacade.info("MyBaseDynamicModule", "MySplitCompat.install:" + activityWeakReference.javaClass)
                        }
                    }
                    // When started is set, a stat is also reported and started is cleared, so the
                    // stat goes out once per setting; onTick runs in both cases.
                    if (module.started) {
                        val activityStack = CompatBaseActivity.getCurrent()
                        val leaveTop = CompatBaseActivity.hasVisibleActivities() && activityStack != null && !activityStack.isFinishingOrDestroyed()
                        if (leaveTop) {
                            throw UnsupportedOperationException("TODO")
                        }
                        module.onTick()
                        VoiceChatUtils.reportStat(module.moduleName)
                        module.started = false
                    } else {
                        module.onTick()
                    }
                }
                // Runs whether or not a listener was present. The listener registered by start is
                // then unregistered and cleared.
                TaskQueue.getInstance().scheduleTasks(0)
                installTask?.let { task ->
                    InstallListenerRegistry.unregister(task)
                    installTask = null
                }
            } else if (state == InstallSessionStatus.Codes.FAILED) {
                this.errorCode = sessionState.gpInstallSessionState.errorCode()
                DynamicLog.info("FAILED, errorCode is ${this.errorCode}")
                val task = (this as TimedStartTask).listener
                if (task != null) {
                    val module = this
                    LogFacade.info("MyBaseDynamicModule", "handleInstallFail for ${module.moduleName} with errorCode:${this.errorCode}")
                }
                stateChanged = true
                // Failure and cancellation are handled alike: retry is disabled and the listener
                // is unregistered.
                canRetry = false
                installTask?.let { task ->
                    InstallListenerRegistry.unregister(task)
                    installTask = null
                }
            } else if (state == InstallSessionStatus.Codes.PENDING) {
                DynamicLog.info("PENDING...")
            } else if (state == InstallSessionStatus.Codes.CANCELING) {
                DynamicLog.info("CANCELING...")
            } else if (state == InstallSessionStatus.Codes.CANCELED) {
                DynamicLog.info("CANCELED")
                val task = (this as TimedStartTask).listener
                if (task != null) {
                    val module = this
                    LogFacade.info("MyBaseDynamicModule", "handleCanceled for ${module.moduleName}")
                }
                stateChanged = true
                canRetry = false
                installTask?.let { task ->
                    InstallListenerRegistry.unregister(task)
                    installTask = null
                }
            } else if (state == InstallSessionStatus.Codes.REQUIRES_PERSON_AGREEMENT) {
                DynamicLog.info("REQUIRES_PERSON_AGREEMENT")
                val task = (this as TimedStartTask).listener
                if (task != null) {
                    val owner = this
                    LogFacade.info("MyBaseDynamicModule", "handleAgreement for " + owner.moduleName)
                }
                DynamicLog.info("startConfirmationDialogForResult")
                val provider = AppContextHolder5.reportSink
                val service = (provider as ServiceContainer).splitInstallManager
                // The confirmation flow is started from the current activity with requestCode,
                // which is -1.
                service.startUserConfirmation(sessionState, AppContextHolder.getCurrentActivity(), requestCode)
            } else {
                if (state == InstallSessionStatus.Codes.REQUIRES_USER_CONFIRMATION) {
                    DynamicLog.info("REQUIRES_USER_CONFIRMATION")
                    val task = (this as TimedStartTask).listener
                    if (task != null) {
                        val module = this
                        LogFacade.info("MyBaseDynamicModule", "handleConfirmation for ${module.moduleName}")
                    }
                } else {
                    if (state == InstallSessionStatus.Codes.UNKNOWN) {
                        DynamicLog.info("UNKNOWN")
                    } else {
                        DynamicLog.info("DEFAULT")
                    }
                }
            }
            // Time since startTime; if startTime is still 0 this is the time since boot.
            val elapsed = SystemClock.elapsedRealtime() - startTime
            ModuleStatusReporter.reportModuleState(elapsed, state, moduleName, errorCode)
            return
        }
        // Reached only for updates whose module list is empty or does not include this module.
        DynamicLog.info("splitInstallSessionState.moduleNames() == null or not contain current module " + moduleName)
    }
}
