package sg.cymeza.voicechat

/** Owner of a voice call session that can be released from outside. */
interface CallSessionHolder {
    val voiceCallSession: VoiceCallSession
}
