package sg.cymeza.voicechat

import java.io.File

/** Orders files newest first, by last-modified time. */
class FileAgeComparator : Comparator<File> {
    override fun compare(a: File, b: File): Int = b.lastModified().compareTo(a.lastModified())
}
