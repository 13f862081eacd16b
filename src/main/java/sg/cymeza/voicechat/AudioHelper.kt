package sg.cymeza.voicechat

import android.os.Bundle

/** Path of a recorded audio file (see [MiscHelpers.getAudioFilePath]). */
object AudioHelper {
    @JvmStatic
    fun getAudioFilePath(type: Int, info: Bundle): String? = MiscHelpers.getAudioFilePath(type, info)
}
