package sg.cymeza.voicechat

/** The owner's multi-room "persist" switch: its entry shows a dot until the owner has used it. */
class PersistSwitchManager {
    /** The owner switched persist once: the entry's dot goes away for good. */
    fun resetPersistDot() {
        if (!SettingsStore.hasOpenMultiPersist) {
            SettingsStore.hasOpenMultiPersist = true
        }
    }
}
