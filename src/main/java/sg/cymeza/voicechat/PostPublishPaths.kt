/*
 * Finds or creates a folder for each post. It prefers external files storage, then the cache dir,
 * then the app's internal filesDir.
 */
package sg.cymeza.voicechat

import android.content.Context
import java.io.File

object PostPublishPaths {

    @JvmStatic
    fun getPostPublishDir(context: Context, postId: String?): File {
        // External storage is used only when it is mounted. Otherwise, or when getExternalFilesDir
        // gives null, the cache dir is the base.
        val externalFileDir = if (StorageUtils3.isExternalStorageMounted())
            context.getExternalFilesDir(null)
        else
            null

        val base = externalFileDir ?: context.cacheDir

        // If postPublish cannot be found or created under the base, the app's filesDir becomes the
        // parent.
        val parentDir =
            base?.let {
                File(it.absolutePath + "/postPublish/").takeIf { dir ->
                    dir.exists() || dir.mkdirs()
                } ?: AppContext2.getContext().filesDir
            } ?: AppContext2.getContext().filesDir

        // The final fallback under filesDir is returned whether or not its mkdirs succeeds.
        val postPublishDir =
            File(parentDir.absolutePath + File.separator + PathUtils.toFileName(postId))
                .takeIf { it.exists() || it.mkdirs() }
                ?: File(AppContext2.getContext().filesDir.absolutePath + File.separator + PathUtils.toFileName(postId))
                    .also { it.mkdirs() }

        return postPublishDir
    }
}
