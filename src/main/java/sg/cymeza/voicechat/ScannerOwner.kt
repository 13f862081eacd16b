package sg.cymeza.voicechat

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import fi.iki.elonen.NanoHTTPD
import java.io.File

/**
 * File-sync route that deletes the file or folder named by the "path" parameter, when it lies in a
 * shared folder, asks the media scanner to drop it and tells [callback].
 */
class ScannerOwner(@JvmField val context: Context, private val callback: Callback?) : ResponseFactory() {

    /** Told on the main thread after a file was deleted. */
    interface Callback {
        fun onDelete()
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    /** Tells [callback] that a file was deleted; CacheCleanRunnable2 starts it on the main thread. */
    @JvmField
    val scanner = DeleteNotifier()

    inner class DeleteNotifier {
        fun start() {
            callback?.onDelete()
        }
    }

    override fun handle(session: NanoHTTPD.IHTTPSession): Any {
        val path = session.parms["path"]
        if (TextUtils.isEmpty(path)) {
            return jsonResponse(create(-1, "没有路径"))
        }
        val file = File(path!!)
        if (!file.exists() || !isShared(file)) {
            return jsonResponse(create(-1, "文件不存在"))
        }
        if (file.isDirectory) {
            StorageUtils2.deleteRecursively(file)
        } else {
            file.delete()
        }
        if (file.exists()) {
            return jsonResponse(create(-1, "删除失败"))
        }
        mainHandler.post(MediaScanTask(this, file))
        mainHandler.post(CacheCleanRunnable2(this, 1))
        return jsonResponse(create(0, "删除成功"))
    }
}
