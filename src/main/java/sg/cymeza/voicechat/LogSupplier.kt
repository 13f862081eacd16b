package sg.cymeza.voicechat

import java.io.File

/**
 * Supplies the directory FileCacheViewModel writes the log archive to: the app's cache directory.
 */
class LogSupplier : () -> File {
    override fun invoke(): File = AppContext2.getContext().cacheDir
}
