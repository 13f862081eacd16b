package sg.cymeza.voicechat

import java.io.File

/** Reads a whole file into memory. */
object FileBytesReader {
    @JvmStatic
    fun readBytes(file: File): ByteArray = file.readBytes()
}
