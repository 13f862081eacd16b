/*
 * Names each image saved during an image post export and reports progress along the way. For each
 * index it reports a percentage to the handler's listener. It then builds p_<formatted
 * uid>_<markTime>_<index>.jpg inside the post publish directory and returns only the final path
 * segment.
 */
package sg.cymeza.voicechat

import android.text.TextUtils
import java.io.File

class DownloadFileNameGenerator(
    private val handler: ImageExportHandler,
    private val item: ConfigItem,
    private val markTime: String
) : (Int, String?) -> String? {

    override fun invoke(index: Int, sourceFileName: String?): String? {
        val item = item
        // Throws ClassCastException if item is not an image post (ConfigHolder5).
        val itemCount = (item as ConfigHolder5).items.size

        // With 4 items, index 1 gives 2 * 50 / 4 = 25.0, reported as 25; the last index reaches
        // 50.
        val p = (index + 1) * 50.0f / itemCount
        handler.listener?.onStateChanged(p.toInt())

        val text = item.text
        val t = markTime
        val postPublishDir = PostPublishPaths.getPostPublishDir(
            AppContextHolder.getContext(),
            text
        )
        val timestamp = "_$t"
        val id = UserInfoHelper.SafeUserInfo.getUidOrZero().toString()
        val formattedId = IntParser.format(id)
        // Splitting ".jpg" gives ["", "jpg"], so the extension is ".jpg".
        val splitName = ".jpg".split(".")
        val ext = (if (splitName.isEmpty()) "" else ".${splitName[splitName.size - 1]}")
        val generatedName = "p_$formattedId${timestamp}_$index$ext"
        var path = File(postPublishDir, generatedName).absolutePath
        if (TextUtils.isEmpty(path)) {
            return ""
        }
        val ind = path.lastIndexOf(File.separator)
        if (ind != -1) {
            path = path.substring(ind + 1)
        }
        return path
    }
}
