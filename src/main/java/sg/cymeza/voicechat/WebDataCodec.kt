/*
 * Converts web data strings. When the RotyLiveSettings switch is on, encode2 encrypts the UTF-8
 * bytes and Base64-encodes them without line breaks. decode reverses this without checking the
 * switch. Null input gives an empty string, and a null cipher result returns the input unchanged.
 */
package sg.cymeza.voicechat

import android.util.Base64
import sg.dalvadex.live.abconfig.RotyLiveSettings

object WebDataCodec {

    @JvmStatic
    fun encode2(data: String?): String {
        if (!RotyLiveSettings.webDataProcessEncrpty()) {
            return data ?: ""
        }

        if (data == null) return ""

        val encrypted = WebDataCipher.encrypt(data.toByteArray(Charsets.UTF_8)) ?: return data
        return String(Base64.encode(encrypted, Base64.NO_WRAP), Charsets.UTF_8)
    }

    @JvmStatic
    fun decode(data: String?): String {
        // time is the start of the decode.
        val time = System.currentTimeMillis()

        if (data == null) {
            return ""
        }

        // Input that is not valid Base64 makes Base64.decode throw; this is caught, so plain text
        // is returned as given.
        try {
            val bytes = WebDataCipher.decrypt(
                AppContext2.get(),
                Base64.decode(data, Base64.NO_WRAP)
            ) ?: return data
            LogFacade.info(
                "df-web",
                "web data process cost ${System.currentTimeMillis() - time}"
            )
            return String(bytes, Charsets.UTF_8)
        } catch (e: Throwable) {
            DebugLog.info("df-web", "decode error :$e")
        }

        return data
    }

}
