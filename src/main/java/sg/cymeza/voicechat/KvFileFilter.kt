/*
 * Accepts names ending in ".kv" unless they contain "MMKV_", so "MMKV_a.kv" fails.
 */
package sg.cymeza.voicechat

import java.io.File
import java.io.FilenameFilter

internal class KvFileFilter : FilenameFilter {

    override fun accept(dir: File, name: String): Boolean {
        return name.endsWith(".kv")
                && !name.contains("MMKV_")
    }
}
