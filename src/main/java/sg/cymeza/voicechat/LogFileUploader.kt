/*
 * Zips the given log files into one archive in the view model's cache directory and uploads it as
 * a multipart POST. It then deletes the archive and reports the integer result on the main thread
 * through UploadResultNotifier. invoke runs these steps strictly in this order.
 */
package sg.cymeza.voicechat

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.Request

class LogFileUploader(
    private val logDirSource: FileCacheViewModel,
    private val logFiles: List<File>,
    private val host: String
) {
    suspend operator fun invoke() {
        // 先压缩 再上传
        val logDir = logDirSource.cacheDir
        val logDirPath = logDir.absolutePath

        val zipFileName = "${UserInfoHelper.safeUserInfo.uidOrZero}_logFile.zip"
        val zipFile = File(logDirPath, zipFileName)
        if (FileUtils2.exists(zipFile)) {
            zipFile.delete()
        }

        // Both streams are closed in finally whether zipping worked or not, and close errors are
        // ignored, so the archive is fully written before the upload reads it.
        val fos = BufferedOutputStream(FileOutputStream(logDirPath + File.separator + zipFileName))
        val out = ZipOutputStream(fos)
        var zipFailed = false
        try {
            for (logFile in logFiles) {
                FileUtils2.zipFile(logFile, out, "")
            }
            out.closeEntry()
        } catch (e: Exception) {
            LogFacade.error("UploadLogFileViewModel", "zip log file fail, errorMsg is ${e.message}")
            zipFailed = true
        } finally {
            try {
                out.close()
            } catch (ignore: Exception) {
            }
            try {
                fos.close()
            } catch (ignore: Exception) {
            }
        }

        // Suspends until LogUploadCallback resumes the coroutine with a result code. A failed
        // archive is not uploaded and is reported as a failed upload (1).
        val result = if (zipFailed) 1 else upload(zipFile.name)

        // 删除日志文件
        if (zipFile.exists()) {
            // Runs only after upload has resumed, so the archive is removed once the request has
            // finished, whether it worked or not.
            zipFile.delete()
        }
        withContext(Dispatchers.Main) {
            UploadResultNotifier(logDirSource, result)()
        }
    }

    /**
     * 发送给服务端
     */
    private suspend fun upload(zipFileName: String) = suspendCancellableCoroutine<Int> { c ->
        val client = HttpUtil.createBaseClient()
        val zipFile = File(logDirSource.cacheDir, zipFileName)

        // A random UUID serves as the multipart boundary. The body type is mixed, while the single
        // file part is declared as form data.
        val builder = MultipartBody.Builder(UUID.randomUUID().toString())
        builder.setType(MultipartBody.MIXED)
        val media = MediaType.parse("multipart/form-data")
        builder.addFormDataPart("file", zipFileName, FileImageSource(media, zipFile))

        val path = "http://$host:9999/uploadLogFile"
        val request = Request.Builder().url(path).post(builder.build()).build()
        client.newCall(request).enqueue(LogUploadCallback(c))
    }
}
