/*
 * Accepts only the file whose absolute path equals the target file's, logging each candidate path
 * with the upload task's data.
 */
package sg.cymeza.voicechat

import android.text.TextUtils
import java.io.File
import java.io.FileFilter

class UploadFileFilter(private val uploadTask: RankPageState, private val targetFile: File) : FileFilter {

    override fun accept(pathname: File): Boolean {
        var result = false
        val bizPushName = pathname.absolutePath
        LogFacade.verbose("bizPushHandler", "uploadFile----  $bizPushName, ${uploadTask.data}")
        // TextUtils.equals compares the exact strings, so paths are not normalised before
        // matching.
        if (TextUtils.equals(bizPushName, targetFile.absolutePath)) {
            result = true
        }
        return result
    }
}
