/*
 * A shared mutable MediaItem list plus a locator. The locator asks the ImageCropHelper service for
 * a temp file named with the postfix, and yields null when that service is not registered.
 */
package sg.cymeza.voicechat

import androidx.fragment.app.FragmentActivity
import java.io.File

object PluginRegistry {
    val plugins = ArrayList<MediaItem>()

    object CacheFileLocator {
        fun getCacheFile(activity: FragmentActivity?, postfix: String): File? {
            return ServiceRegistry2.getService(ImageCropHelper::class.java)?.getTempFileNamed(activity, postfix)
        }
    }
}
