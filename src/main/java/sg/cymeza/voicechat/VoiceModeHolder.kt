package sg.cymeza.voicechat

/**
 * Holds one LivePkPlayMode, fixed at construction.
 */
class VoiceModeHolder(
    val mode: LivePkPlayMode
)
