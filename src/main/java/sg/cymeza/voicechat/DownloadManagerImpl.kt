package sg.cymeza.voicechat

import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Downloads files in the background, two at a time, lower priority values first. A task for a
 * url and path already queued or running is not queued again.
 */
class DownloadManagerImpl private constructor() {

    private val running = ConcurrentHashMap<String, Job>()

    private val executor = ThreadPoolExecutor(2, 2, 30L, TimeUnit.SECONDS, PriorityBlockingQueue<Runnable>()).apply {
        allowCoreThreadTimeOut(true)
    }

    fun addTasks(vararg tasks: TransferTask) {
        for (task in tasks) {
            val job = Job(task)
            if (running.putIfAbsent(job.key, job) == null) {
                executor.execute(job)
            }
        }
    }

    /** Cancels the download of [url] to [path]; a partly written file is deleted. */
    fun removeTask(url: String, path: String) {
        val job = running[keyOf(url, path)] ?: return
        job.task.paused = true
        if (executor.remove(job)) running.remove(job.key, job)
    }

    private inner class Job(val task: TransferTask) : Runnable, Comparable<Job> {
        val key = keyOf(task.id, task.url)

        override fun compareTo(other: Job): Int = task.priority.compareTo(other.task.priority)

        override fun run() {
            val target = File(task.url)
            val temp = File(task.url + ".tmp")
            try {
                download(temp)
                if (task.paused) {
                    temp.delete()
                    return
                }
                if (target.exists()) target.delete()
                if (!temp.renameTo(target)) {
                    throw IOException("rename to ${target.path} failed")
                }
                task.finished = true
                task.listener?.onSuccess(target)
            } catch (e: Exception) {
                temp.delete()
                YYLog.error(TAG, "download ${task.id} failed: $e")
                task.listener?.onError(if (e is HttpStatusException) e.code else -1, e.message ?: e.toString())
            } finally {
                running.remove(key, this)
            }
        }

        private fun download(temp: File) {
            temp.parentFile?.mkdirs()
            val connection = URL(task.id).openConnection() as HttpURLConnection
            try {
                connection.connectTimeout = 15_000
                connection.readTimeout = 30_000
                val code = connection.responseCode
                if (code !in 200..299) throw HttpStatusException(code)
                val total = connection.contentLengthLong
                var lastPercent = -1
                connection.inputStream.use { input ->
                    temp.outputStream().use { output ->
                        val buffer = ByteArray(8192)
                        while (!task.paused) {
                            val read = input.read(buffer)
                            if (read < 0) break
                            output.write(buffer, 0, read)
                            task.position += read
                            task.lastUpdate = System.currentTimeMillis()
                            if (total > 0) {
                                val percent = (task.position * 100 / total).toInt()
                                if (percent != lastPercent) {
                                    lastPercent = percent
                                    if (task.listener?.onProgress(percent) == false) task.paused = true
                                }
                            }
                        }
                    }
                }
            } finally {
                connection.disconnect()
            }
        }
    }

    private class HttpStatusException(val code: Int) : IOException("HTTP $code")

    companion object {
        private const val TAG = "DownloadManagerImpl"

        private val shared by lazy { DownloadManagerImpl() }

        val instance: DownloadManagerImpl
            @JvmName("sharedInstance") get() = shared

        @JvmStatic
        fun getInstance(): DownloadManagerImpl = shared

        private fun keyOf(url: String, path: String) = "$url|$path"
    }
}
