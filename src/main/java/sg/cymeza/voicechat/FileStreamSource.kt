package sg.cymeza.voicechat

import java.io.File

/** A cached file handed out by the disk cache. */
class FileStreamSource(@JvmField val file: File) {
    override fun toString(): String = "FileStreamSource(file=$file)"
}
