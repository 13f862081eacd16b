/*
 * Supplies the application cache directory as a Callable, read each time it is called.
 */
package sg.cymeza.voicechat

import java.io.File
import java.util.concurrent.Callable

class CacheDirCallable : Callable<File> {
    override fun call(): File {
        val context = AppContextProvider.applicationContext
        return context.cacheDir
    }
}
