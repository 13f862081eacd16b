/*
 * Helpers for serving cached responses: background work goes to one shared two-thread executor,
 * bytes are written to files, and cached headers and bodies are rebuilt into an HttpResponse. Keys
 * are shortened MD5 strings. The only shared state is the executor and the whitelist read from
 * NimbusCloudConfig.
 */
package sg.cymeza.voicechat

import okhttp3.Headers
import okio.Okio

import com.google.gson.Gson
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object NimbusHelper {
    /**
     * Core and maximum sizes are both 2 with an unbounded queue, so at most two tasks run and the
     * rest wait; core timeout lets both threads end after 30 seconds idle.
     */
    val executor = ThreadPoolExecutor(
        2,
        2,
        30,
        TimeUnit.SECONDS,
        LinkedBlockingQueue(),
        NamedThreadFactory3("nimbus-scheduler-executors", 3),
    ).apply {
        allowCoreThreadTimeOut(true)
    }

    //将输入流写到targetFile文件中，成功返回true，失败返回false
    fun writeStreamToFile(
        inputStream: InputStream,
        dirPath: String,
        targetFile: String,
    ): Boolean {
        val target = File(dirPath, targetFile)
        var os: FileOutputStream? = null
        try {
            // 创建失败时重试一次
            if (!FileUtils5.createFile(target.absolutePath)) {
                if (!FileUtils5.createFile(target.absolutePath)){
                    return false
                }
            }
            os = FileOutputStream(target)
            val data = ByteArray(4096)
            var len: Int
            // Copies in 4096-byte chunks until read returns -1.
            while (inputStream.read(data).also { len = it } != -1) {
                os.write(data, 0, len)
            }
            os.flush()
            return true
        } catch (e: Exception) {
            return false
        } finally {

            // Both streams are closed whatever the outcome, so the caller's input stream is always
            // consumed and closed here.
            try {
                os?.close()
                inputStream.close()
            } catch (e: IOException) {
                Logger2.logger.info("Nimbus", "FastHtml got exception: " + e.message, null)
            }
        }
    }

    fun md5Key(keyStr: String): String {
        val originMd5 = AppUtils4.md5OfStream(
            ByteArrayInputStream(
                keyStr.toByteArray(), // 字符串转字节
            ),
        )
        // The key joins the first 4 characters with the 4 that end one before the last: a
        // 32-character digest gives characters 0–3 and 27–30, an 8-character key.
        val start = originMd5.substring(0, 4)
        val end = originMd5.substring(originMd5.length - 5, originMd5.length - 1)
        return start + end
    }

    fun parseHeader(gson:Gson, byteArray: ByteArray): Headers? {
        return try {
            // Non-string JSON values or header names that Headers.of rejects make this throw, and
            // any exception returns null.
            @Suppress("UNCHECKED_CAST")
            Headers.of(gson.fromJson(String(byteArray), MutableMap::class.java) as Map<String, String>)
        } catch (e: java.lang.Exception) {
            null
        }
    }

    fun submitTask(task:()->Any?){
        executor.submit(FunctionRunnable { task() })
    }

    fun isWhitelistedUrl(url:String): Boolean {
        // A null whitelist counts as empty; matching is exact string equality.
        val list = NimbusCloudConfig.fastHtmlWhitelist ?: emptyList()
        return list.contains(url)
    }

    fun buildResponse(version:String, header: Headers, body: ByteArray, request:HttpRequest):HttpResponse {
        val source = Okio.buffer(Okio.source(ByteArrayInputStream(body)))
        // A null media type and length -1 leave both unknown; the status is always 200.
        val responseBody = ResponseBody(okhttp3.ResponseBody.create(null, -1L, source))
        val cacheResp = HttpResponse(200, version, header, responseBody, request)
        return cacheResp
    }
}
