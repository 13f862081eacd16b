package sg.cymeza.voicechat

import sg.dalvadex.live.room.LiveLibSettings

/**
 * Two lambdas in one class: with a non-zero [mode] it reads the audio mixer MFO
 * effect config from [LiveLibSettings]; with mode 0 it takes a Boolean and
 * returns [Unit].
 */
class SettingsLambda(val mode: Int) : (Any?) -> Any? {
    override operator fun invoke(input: Any?): Any? {
        return if (mode != 0) {
            // Throws ClassCastException unless the input is a LiveLibSettings.
            val settings = input as LiveLibSettings
            settings.audioMixerMFOEffectConfig()
        } else {
            // Only checks the type; null passes and the value is otherwise unused.
            input as Boolean?
            Unit
        }
    }
}
