/*
 * Loads the media SDK's native libraries once per process, then points the SDK's debug and config
 * output at app directories. preload uses double-checked locking on the volatile initialized flag,
 * so concurrent callers load at most once while later callers return immediately. setupMediaDebug
 * creates a medialog directory under the root path and passes it, together with the app's files
 * directory, to YYMedia.C0.
 */
package sg.cymeza.voicechat

import android.content.Context
import com.lorlator.mobile.mediasdk.YYMedia
import java.io.File
import sg.dalvadex.live.room.LiveTag
import sg.dalvadex.mediasdk.MediaSdkManager

object MediaSdkInitializer2 {
    val TAG: String = LiveTag.ofModule("sdkMgr_init", LiveTag.Category.CORE, "media")

    @Volatile
    @JvmField
    var initialized = false

    @JvmStatic
    fun setupMediaDebug(context: Context) {
        BarcodeUtils.getYyDebugWrapper()
        // The path ends with a separator, so it names the medialog directory itself; mkdirs also
        // creates any missing parents.
        val debugFile = File(NewResourceUtils.getRootDirPath() + "${File.separator}medialog${File.separator}")
        if (!debugFile.exists()) {
            debugFile.mkdirs()
        }
        YYMedia.C0(0, debugFile.absolutePath)
        YYLog.info(TAG, "setupMediaDebug() called with: YYMedia.OUTPUT_DEBUG = [${debugFile.absolutePath}]")
        val configPath = "${context.filesDir.path}${File.separator}"
        YYMedia.C0(1, configPath)
        YYLog.info(TAG, "setupMediaDebug() called with: YYMedia.OUTPUT_CONFIG = [$configPath]")
    }

    @JvmStatic
    fun preload(context: Context?): Boolean {
        // Lock-free fast path; volatile makes a completed load visible to other threads without
        // synchronizing.
        if (initialized) {
            return true
        }
        if (context == null) {
            YYLog.warn(TAG, "preload() called, context is null")
            return false
        }
        // The lock is the MediaSdkManager class object, so any other code synchronizing on that
        // class is serialized with this load.
        synchronized(MediaSdkManager::class.java) {
            if (!initialized) {
                try {
                    // An exception leaves initialized false, so a later preload call tries again.
                    initialized = NativeLibraryLoader2.loadAll(context)
                    YYLog.info(TAG, "preload() called, result = $initialized")
                } catch (e: Exception) {
                    YYLog.warnWithThrowable(TAG, "preload() called, error", e)
                }
                // Runs even when loading failed or threw, so debug paths are configured on every
                // attempt made inside the lock.
                setupMediaDebug(context)
                YYLog.info(TAG, "preload() called finished")
                return initialized
            }
        }
        // Reached when another thread finished loading while this one waited for the lock.
        return true
    }
}
