package sg.cymeza.voicechat

import java.io.File

/** Where a downloaded resource (e.g. a user card skin mp4) is kept locally: one file per url in the cache dir. */
object ResourceLocator {
    private const val DIR = "resource_cache"

    @JvmStatic
    fun locate(url: String): File {
        val dir = File(AppContextHolder.getContext().cacheDir, DIR)
        val name = IntParser.md5(url) + "." + url.substringAfterLast('.', "res").substringBefore('?')
        return File(dir, name)
    }
}
