/*
 * With the privacy switch on, UTF-8 text is encrypted by PrivacyCipher and Base64-encoded with no
 * line breaks. Otherwise, or if encryption gives null, the input comes back unchanged, and null
 * input becomes an empty string.
 */
package sg.cymeza.voicechat

import android.util.Base64
import sg.dalvadex.live.abconfig.RotyLiveSettings

object PrivacyTextEncoder {
    @JvmStatic fun encryptIfEnabled(text: String?): String {
        if (!RotyLiveSettings.privacyEncrptySwitch()) return text ?: ""
        val input = text ?: return ""
        val encrypted = PrivacyCipher.encrypt(
            input.toByteArray(Charsets.UTF_8)
        ) ?: return input
        return String(Base64.encode(encrypted, Base64.NO_WRAP), Charsets.UTF_8)
    }
}
