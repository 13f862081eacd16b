/*
 * Maps a file to its name with ".xml" and then ".kv" removed, so "prefs.xml" gives "prefs".
 */
package sg.cymeza.voicechat

import java.io.File

class FileBaseNameMapper : (File) -> String {
    override fun invoke(file: File): String {
        return StringUtils.replace(
            StringUtils.replace(file.name, ".xml", ""),
            ".kv",
            "",
        )
    }
}
