/*
 * Concrete theme view model whose log tag is its fixed service name.
 */
package sg.cymeza.voicechat

/**
 * 语音房间主题
 */
class MultiRoomThemeVoiceService : BaseThemeVoiceViewModel() {

    val serviceName = "MultiRoomThemeVoiceService"

    override val tag: String
        get() = serviceName
}
