package sg.cymeza.voicechat

/** Callbacks of the crash protection: what happened to an exception it caught. */
abstract class CrashExceptionHandler {
    abstract fun onUncaughtExceptionHappened(thread: Thread?, throwable: Throwable?)

    abstract fun onBandageExceptionHappened(cause: Throwable)

    abstract fun onMayBeBlackScreen(ex: Throwable?)

    abstract fun onSkipLimitationConfig(ex: Throwable)

    abstract fun onEnterSafeMode()
}
