/*
 * Adapts a file download listener to a stream callback. A completed download is opened as a
 * FileInputStream for onData, while a missing file, an open error or a download error reaches
 * onFailure as an IllegalStateException.
 */
package sg.cymeza.voicechat

import java.io.File
import java.io.FileInputStream

class FileDownloadCallback2
/**
 * 创建下载回调监听器
 *
 * @param callback 回调监听
 */(callback: DownloadCallback4) : DownloadListener2 {
    private val callback: DownloadCallback4 = callback

    override fun onSuccess(file: File?) {
        val callback = callback
        if (file != null && file.exists()) {
            // An exception thrown inside onData itself is also caught here, so one download can
            // reach both onData and onFailure.
            try {
                callback.onData(FileInputStream(file))
            } catch (e: Exception) {
                callback.onFailure(IllegalStateException(Strings.concat("unknow exception. e=", e.message)))
            }
        } else {
            callback.onFailure(IllegalStateException("download success, but file is not exists!"))
        }
    }

    override fun onProgress(progress: Int): Boolean {
        callback.onProgress(progress)
        return false
    }

    override fun onError(resCode: Int, msg: String?) {
        val exception = IllegalStateException("download falied. resCode=$resCode, msg=$msg")
        callback.onFailure(exception)
    }

}
