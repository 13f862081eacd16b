/*
 * Uploads a heap dump file through the uploader held in MemoryThresholds.uploader and reports the
 * outcome as an UploadResult. A missing uploader, a reported success, a reported failure and an
 * exception thrown by load itself each map to a callback.
 */
package sg.cymeza.voicechat

import android.os.SystemClock
import java.io.File

object HprofUploader {
    @JvmStatic
    fun upload(hprofFile: File, callback: (UploadResult) -> Unit) {
        LogFacade.error("HprofUploadService", "start upload: ${hprofFile.absolutePath}")
        val start = SystemClock.uptimeMillis()
        val uploader = MemoryThresholds.uploader
        // With no uploader set, the callback gets code 500 at once and no upload starts.
        if (uploader == null) {
            callback.invoke(UploadResult(500, "not set hprof uploader"))
            return
        }
        try {
            uploader.load(hprofFile, object : FileLoader.LoadListener {
                override fun onResult(key: String?, url: String) {
                    LogFacade.error("HprofUploadService", "upload success: $url")
                    // Success reports code 200. The file length is read when the answer arrives,
                    // and costTime is uptime since start: started at 1000 ms and answered at 4500
                    // ms gives 3500.
                    callback.invoke(
                        UploadResult(
                            success = true,
                            code = 200,
                            message = key.orEmpty(),
                            url = url,
                            md5 = "",
                            mime = "",
                            timestamp = 0L,
                            length = hprofFile.length(),
                            costTime = SystemClock.uptimeMillis() - start
                        )
                    )
                }

                override fun onFailure(code: Int, msg: String?, cause: Throwable?) {
                    LogFacade.error("HprofUploadService", "upload failed: $code, $msg")
                    // A null msg becomes text built from the cause, which shows null when the
                    // cause is absent too.
                    callback.invoke(
                        UploadResult(
                            code,
                            msg ?: "upload failed: ${cause?.message}"
                        )
                    )
                }
            })
        } catch (th: Throwable) {
            // Only throws raised while load runs are caught here; failures reported later arrive
            // through onFailure.
            LogFacade.error("HprofUploadService", "upload failed for exception", th)
            callback.invoke(UploadResult(500, "${th.javaClass.simpleName}(${th.message})"))
        }
    }
}
