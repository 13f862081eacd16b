/*
 * Sends POST requests and downloads through WebPreloadManager's resource loader when one exists,
 * otherwise through HttpRequestHelper. When the delegate reports failure, the same call is
 * repeated through HttpRequestHelper. While preloading is enabled and the app is in the
 * background, POSTs are queued in pendingRequests instead of sent. A lifecycle listener registered
 * in init drains that queue when the app is first started again. Downloads are written to the
 * task's file before the caller's callback runs, and each stage reports a DelegateStat event. A
 * single instance is created lazily and reached through getInstance.
 */
package sg.cymeza.voicechat

import android.text.TextUtils
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.concurrent.ConcurrentLinkedQueue
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.webcache.download.DownloadTask

/**
 * 请求优先交给delegate处理,失败后用okhttp重试;后台时post请求先缓存,回到前台后重发
 */
class NetManager : HttpRequestClient {
    private val okHttpDelegate = HttpRequestHelper
    /**
     * The loader is read once, on first use; if it is null then, HttpRequestHelper serves this
     * instance from then on.
     */
    private val delegate by lazy {
        WebPreloadManager.instance.resourceLoader ?: HttpRequestHelper
    }
    /**
     * A concurrent queue, because background posts add to it while the lifecycle callback drains
     * it.
     */
    private val pendingRequests = ConcurrentLinkedQueue<DelayedPost>()

    init {
        AppContext2.addLifecycleListener(object : ActivityTracker4() {
            override fun onFirstStarted() {
                runCatching {
                    // poll can still return null if another thread empties the queue between the
                    // check and the poll, so the result is null-checked.
                    while (!pendingRequests.isEmpty()) {
                        val request = pendingRequests.poll()
                        if (request != null) {
                            val url = request.url
                            if (NetUtils.hasDelegate()) {
                                DelegateStat(211, hashMapOf("url" to url)).reportEvents()
                            }
                            WebCacheLog.logInfo("[NetManager]To foreground, req resend: $url")
                            // Each resent request goes through post again, so it passes the
                            // background check a second time rather than skipping it.
                            AppExecutors.getInstance().backgroundExecutor().submit(Runnable {
                                this@NetManager.post(request.url, request.body, request.headers, request.callback)
                            })
                        }
                    }
                }
            }
        })
    }

    override fun post(url: String, body: String?, headers: Map<String, String>?, callback: RemoteResourceFetchCallback?) {
        // Only this combination stashes the request; otherwise it goes straight to the delegate.
        if (WebPreloadManager.instance.preloadEnabled && AppContext2.isBackground) {
            // runCatching is inline, so the return inside exits post itself. If queuing throws,
            // the exception is swallowed and the request falls through to the delegate path.
            runCatching {
                if (NetUtils.hasDelegate()) {
                    DelegateStat(210, hashMapOf("url" to url)).reportEvents()
                }
                WebCacheLog.logInfo("[NetManager]Is background, stash req to url: $url")
                pendingRequests.add(DelayedPost(url, body, headers, callback))
                return
            }
        }
        // The stat's delegate flag comes from hasDelegate, which checks the loader at call time
        // instead of reading the cached delegate.
        DelegateStat(201, hashMapOf("url" to url, "delegate" to NetUtils.hasDelegate().toString())).reportEvents()
        delegate.post(url, body, headers, object : RemoteResourceFetchCallback {
            override fun onResponse(code: Int, headers: Map<String, String>?, stream: InputStream?) {
                DelegateStat(202, hashMapOf("url" to url, "delegate" to NetUtils.hasDelegate().toString())).reportEvents()
                callback?.onResponse(code, headers, stream)
            }

            override fun onFailure(code: Int, message: String?) {
                DelegateStat(
                    203, hashMapOf(
                        "url" to url,
                        "err_code" to code.toString(),
                        "err_message" to (message ?: ""),
                        "delegate" to NetUtils.hasDelegate().toString()
                    )
                ).reportEvents()
                WebCacheLog.logError("[Post]Delegate request ${url} got err, retry with okhttp")
                // The original caller's callback is passed on unchanged, so the caller learns only
                // the retry's outcome, not the first failure.
                okHttpDelegate.post(url, body, headers, callback)
            }
        })
    }

    override fun download(type: String, task: DownloadTask, callback: RemoteResourceFetchCallback?) {
        DelegateStat(
            207,
            hashMapOf("type" to type, "url" to task.taskData.url, "delegate" to NetUtils.hasDelegate().toString())
        ).reportEvents()
        delegate.download(type, task, object : RemoteResourceFetchCallback {
            override fun onResponse(code: Int, headers: Map<String, String>?, stream: InputStream?) {
                DelegateStat(
                    208,
                    hashMapOf("type" to type, "url" to task.taskData.url, "delegate" to NetUtils.hasDelegate().toString())
                ).reportEvents()
                // On success the body is saved to disk before the caller is told.
                saveStreamToFile(code, task, headers, stream, callback)
            }

            override fun onFailure(code: Int, message: String?) {
                DelegateStat(
                    209, hashMapOf(
                        "type" to type,
                        "url" to task.taskData.url,
                        "err_code" to code.toString(),
                        "err_message" to (message ?: ""),
                        "delegate" to NetUtils.hasDelegate().toString()
                    )
                ).reportEvents()

                WebCacheLog.logError("[Download]Delegate download ${task.taskData.url} err, retry with okhttp")
                // The retry has its own callback so a second failure goes straight to the caller,
                // with a null message turned into an empty string.
                okHttpDelegate.download(type, task, object : RemoteResourceFetchCallback {
                    override fun onResponse(code: Int, headers: Map<String, String>?, stream: InputStream?) {
                        saveStreamToFile(code, task, headers, stream, callback)
                    }

                    override fun onFailure(code: Int, message: String?) {
                        callback?.onFailure(code, message ?: "")
                    }
                })
            }
        })
    }

    /**
     * Streams the body into downloadPath/filename, replacing any existing file, and reports -100
     * through fetchCallback when the file cannot be created or an exception occurs.
     */
    private fun saveStreamToFile(
        code: Int,
        task: DownloadTask,
        headers: Map<String, String>?,
        stream: InputStream?,
        fetchCallback: RemoteResourceFetchCallback?
    ) {
        val buffer = ByteArray(4096)
        var outputStream: FileOutputStream? = null
        try {
            val pf = File(task.taskData.downloadPath, task.taskData.filename)
            // An existing file is deleted first so the new body is not mixed with old content.
            if (!TextUtils.isEmpty(pf.absolutePath) && File(pf.absolutePath).exists()) {
                if (!TextUtils.isEmpty(pf.absolutePath))
                    File(pf.absolutePath).delete()
            }

            if (FileUtils5.createFile(pf.absolutePath) || FileUtils5.createFile(
                    pf.absolutePath
                )
            ) {
                outputStream = pf.outputStream()

                while (true) {
                    // A null stream ends the loop at once, leaving an empty file that is still
                    // reported as a response.
                    val sz = stream?.read(buffer) ?: break
                    if (sz == -1) {
                        break
                    }
                    outputStream.write(buffer, 0, sz)
                }

                outputStream.flush()
                fetchCallback?.onResponse(code, headers, stream)
            } else {
                fetchCallback?.onFailure(-100, "Cannot create file: ${pf.absolutePath}")
            }
        } catch (e: Exception) {
            fetchCallback?.onFailure(-100, e.toString())
            WebCacheLog.logError(e.toString())
        } finally {
            // Both streams are closed here whether the copy succeeded or not.
            try {
                outputStream?.close()
                stream?.close()
            } catch (e: IOException) {
                fetchCallback?.onFailure(-100, e.toString())
                WebCacheLog.logError(e.toString())
            }
        }
    }

    companion object {
        /**
         * lazy uses synchronized initialisation by default, so concurrent first calls still build
         * only one NetManager.
         */
        @JvmField val instanceHolder: Lazy<NetManager> = lazy { NetManager() }
        @get:JvmName("lazyInstance") private val instance by instanceHolder
        fun getInstance() = instance
    }

    object NetUtils {
        /**
         * A null receiver yields an empty string, since use accepts a null resource.
         */
        fun InputStream?.readStreamToString(): String {
            // 按行读取并直接拼接,不保留换行符
            return this?.let { BufferedReader(InputStreamReader(it)) }.use { it?.lineSequence()?.joinToString("") ?: "" }
        }

        fun hasDelegate(): Boolean {
            return WebPreloadManager.instance.resourceLoader != null
        }
    }
}
