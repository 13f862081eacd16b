package sg.cymeza.voicechat

import android.os.Bundle

/** Path of a voice message's audio file (see [MiscHelpers.getAudioFilePath]). */
object AudioPathResolver {
    @JvmStatic
    fun getAudioFilePath(type: Int, info: Bundle): String? = MiscHelpers.getAudioFilePath(type, info)
}
