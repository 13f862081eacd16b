package sg.cymeza.voicechat

/** Fetches the IM status once the IM module has been loaded. */
class ImStatusFetchCallback : ImChatModule.ModuleCallback {
    override fun call() {
        ImChatModule.getModuleInstance(ImStatusService::class.java)?.fetchStatus()
    }
}
