package sg.cymeza.voicechat

import java.io.File
import sg.vs.libvideo_v2.VerifyInstance

class VerifyModelListener : FileDownloader.DownloadListener2 {
    val modelLoader: ModelLoader = ModelLoader.Companion.instance
    override fun onStart() {}
    override fun onModelDirReady(modelDir: File) {
        modelLoader.javaClass
        // Passes the downloaded directory as a one-element model path list.
        val strings = arrayOf(modelDir.absolutePath)
        VerifyInstance.Instance.setModelDirs(strings)
    }

    override fun onProgress(i: Int) {
    }
}
