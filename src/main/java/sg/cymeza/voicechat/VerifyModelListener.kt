/*
 * When the model download succeeds, sets the downloaded file's path as the only model directory on
 * VerifyInstance. A failure is only logged, and progress is ignored.
 */
package sg.cymeza.voicechat

import java.io.File
import sg.vs.libvideo_v2.VerifyInstance

class VerifyModelListener : FileDownloader.DownloadListener2 {

    override fun onSuccess(file: File) {
        onModelDirReady(file)
    }

    fun onModelDirReady(modelDir: File) {
        val strings = arrayOf(modelDir.absolutePath)
        VerifyInstance.Instance.setModelDirs(strings)
    }

    override fun onProgress(i: Int) {
    }

    override fun onFailure() {
        YYLog.error("BvtModelMgr", "download model failed")
    }
}
