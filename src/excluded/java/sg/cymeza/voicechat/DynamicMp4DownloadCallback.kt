/*
 * Converts download listener outcomes into a Result for the wrapped callback. A reported success
 * counts only if the file exists on disk, and each failure is wrapped in an
 * OperationFailedException.
 */
package sg.cymeza.voicechat

import java.io.File
import sg.dalvadex.live.utils.OperationFailedException

class DynamicMp4DownloadCallback(callback: x21<File>) :  DownloadListener2{
    private val callback: w21<File> = callback

    override fun onSuccess(file: File) {
        // A missing file is passed on as a failure, using the same message that is logged.
        if (!file.exists()){
            YYLog.error("FameUtils", "pullUserSkinData. download success but file is not exist!")
            cancelIfNeeded(Result.failure(OperationFailedException(message = "pullUserSkinData. download success but file is not exist!")),callback)
        } else {
            cancelIfNeeded(Result.success(file),callback)
        }
    }

    override fun onFailure(errCode: Int, msg: String) {
        LogHelper.info("FameUtils","download dynamic mp4 fail $msg")
        cancelIfNeeded(Result.failure(OperationFailedException(message = "download dynamic mp4 fail $msg")),callback)
    }

    /**
     * Returns false for every errCode, so no retry is ever requested.
     */
    override fun shouldRetry(errCode: Int): Boolean {
        return false
    }
}
