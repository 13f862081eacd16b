package sg.cymeza.voicechat

import android.util.Base64
import java.io.ByteArrayOutputStream
import java.util.zip.GZIPOutputStream

/** Gzips text and returns it Base64-encoded, so it fits in a string-valued report field. */
object GzipUtils {
    @JvmStatic
    fun compress(text: String?): String {
        if (text.isNullOrEmpty()) return ""
        val out = ByteArrayOutputStream()
        GZIPOutputStream(out).use { it.write(text.toByteArray(Charsets.UTF_8)) }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }
}
