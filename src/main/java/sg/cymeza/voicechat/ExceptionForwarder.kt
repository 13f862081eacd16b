package sg.cymeza.voicechat

import sg.cymeza.voicechat.apm.base.MonitorEvent

/**
 * The APM's entry for plugin events, which it hands to the plugin registry, and its uncaught
 * exception hook, which records the failure in the APM's outcome.
 */
class ExceptionForwarder(private val apm: Apm) : Thread.UncaughtExceptionHandler {
    fun dispatch(plugin: ChatModule, event: MonitorEvent) {
        apm.pluginRegistry.report(plugin, event)
    }

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        LogFacade.error("APM", "uncaught exception in " + thread.name, throwable)
        apm.lifecycleTracker.success = false
        apm.lifecycleTracker.error = throwable
    }
}
