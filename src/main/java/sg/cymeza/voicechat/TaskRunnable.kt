/*
 * TaskRunnable packs several unrelated background or UI jobs into one Runnable type. The mode
 * selects the job, and target is cast to the type that job needs. A target of the wrong type
 * throws ClassCastException when the task runs. Mode 5 performs only the cast, and every mode
 * outside 0 to 5 falls through to the keyboard-listener branch.
 */
package sg.cymeza.voicechat

import android.view.View
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.RandomAccessFile
import java.net.HttpURLConnection
import java.nio.channels.FileChannel
import sg.dalvadex.mediasdk.getManager

class TaskRunnable(private val target: Any, private val mode: Int) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                val task = target as SvgaFetcher.FetchTask
                doFetch(task)
            }

            1 -> {
                val manager = target as SessionManager
                // Locking on the manager, with the initialized check inside, keeps concurrent runs
                // from opening and mapping the file twice.
                synchronized(manager) {
                    doInit(manager)
                }
            }

            2 -> {
                val action = target as () -> Unit
                action.invoke()
            }

            3 -> {
                val value = target as String
                doCameraTouchExposure(value)
            }

            4 -> {
                val floatGiftView = target as FloatGiftView
                doEffectText(floatGiftView)
            }

            5 -> {
                // 仅做类型检查，无其他操作
                target as AbstractBaseMultiItemView
            }

            else -> {
                val holder = target as ContentLayoutHolder
                injectKeyboardListener(holder)
            }
        }
    }

    private fun injectKeyboardListener(holder: ContentLayoutHolder) {
        val contentView: View = holder.contentView
        // Stores the content view's current height in originalPaddingTop for
        // KeyboardLayoutListener to use. Each call adds one more global-layout listener.
        holder.originalPaddingTop = contentView.height
        YYLog.info("AndroidBug5497Workaround", "childOriginHeight =" + holder.originalPaddingTop)
        contentView.viewTreeObserver.addOnGlobalLayoutListener(
            KeyboardLayoutListener(holder)
        )
    }

    private fun doEffectText(floatGiftView: FloatGiftView) {
        // Restores the count text's scale to 1 over 150 ms.
        floatGiftView.countText.animate().scaleX(1f).scaleY(1f).setDuration(150).start()
    }

    private fun doCameraTouchExposure(value: String) {
        getManager().setParam(100010, 0, value)
    }

    private fun doInit(manager: SessionManager) {
        // When opening or mapping fails, the error is logged and initialized stays false, so a
        // later run retries.
        if (!manager.initialized) {
            try {
                val file = File(AppContext2.getContext().cacheDir, manager.fileName)
                val raf = RandomAccessFile(file, "rw")
                manager.randomAccessFile = raf
                // Maps only the first byte of the cache file, read-write.
                manager.mappedBuffer = raf.channel.map(FileChannel.MapMode.READ_WRITE, 0, 1L)
                manager.initialized = true
            } catch (e: Exception) {
                YYLog.errorWithThrowable("ServiceBindStatistics", "doInit() error, ", e)
            }
        }
    }

    private fun doFetch(task: SvgaFetcher.FetchTask) {
        val callback = task.callback
        try {
            // A URL that does not open an HTTP connection returns silently, with no callback at
            // all.
            val connection = task.url.openConnection() as? HttpURLConnection ?: return
            connection.connectTimeout = 20000
            connection.requestMethod = "GET"
            connection.connect()
            connection.inputStream.use { inputStream ->
                var read = 0
                // onComplete fires as soon as the response stream opens, before any body bytes are
                // read.
                callback?.onComplete()
                ByteArrayOutputStream().use { byteArrayOutputStream ->
                    val total = connection.contentLength.toDouble()
                    val buffer = ByteArray(4096)
                    var downloaded = 0.0
                    // Cancellation is checked before each 4096-byte read, so a cancel stops the
                    // download within one chunk.
                    while (!task.cancelled.get() && inputStream.read(buffer, 0, buffer.size)
                            .also { read = it } != -1
                    ) {
                        byteArrayOutputStream.write(buffer, 0, read)
                        downloaded += read.toDouble()
                        // Progress is truncated to an integer percent of contentLength. For
                        // example, 4096 of 16384 bytes gives 25.
                        val progress = ((downloaded / total) * 100).toInt()
                        callback?.onProgress(progress)
                    }
                    // A cancelled fetch delivers no data and calls no further callback.
                    if (!task.cancelled.get()) {
                        val buf = byteArrayOutputStream.toByteArray()
                        // The whole body is buffered in memory, and the stream is closed once
                        // onData returns, so the callback must read it synchronously.
                        ByteArrayInputStream(buf).use { byteArrayInputStream ->
                            callback?.onData(byteArrayInputStream)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // This also catches exceptions thrown by the callbacks themselves, so onFailure can
            // follow onComplete or onProgress.
            callback?.onFailure(e)
        }
    }
}
