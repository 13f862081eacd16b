package sg.cymeza.voicechat

/** A background job on a MultiRoomThemeStore for one voice-room flag; kind 1 saves that flag's list. */
class ThemeStoreTask(private val flag: Int, private val kind: Int, private val store: MultiRoomThemeStore) : Runnable {
    override fun run() {
        when (kind) {
            1 -> store.save(flag)
        }
    }
}
