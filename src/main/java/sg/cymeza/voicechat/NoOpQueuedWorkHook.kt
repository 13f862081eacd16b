package sg.cymeza.voicechat

/** Used where QueuedWork is not hooked (below API 26): installing changes nothing. */
class NoOpQueuedWorkHook : HookModule {
    override fun install() {
        LogFacade.info("QueuedWorkHookModule", "queued work hook not supported on API " + android.os.Build.VERSION.SDK_INT)
    }
}
