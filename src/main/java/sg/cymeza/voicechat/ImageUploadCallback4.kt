/*
 * Bridges an image upload listener to a suspended caller. Each outcome is reported with the time
 * elapsed since startTime. The continuation is then resumed with a Triple of success flag, code,
 * and either the result or the message. Progress callbacks do nothing.
 */
package sg.cymeza.voicechat

import android.os.SystemClock
import java.io.File
import sg.dalvadex.live.imageuploader.ImageUploadRequest
import sg.dalvadex.live.personal.second.profileedit.profileAlbum.ImageUploadReporter

class ImageUploadCallback4(private val startTime: Long, private val file: File, continuation: ResumableContinuationImpl<Triple<Boolean, Int, String?>>) :
    ImageUploadRequest.Listener {
    private val continuation: ResumableContinuation<Triple<Boolean, Int, String?>> = continuation

    override fun onSuccess(code: Int, result: String) {
        // startTime must come from SystemClock.elapsedRealtime for this difference to be a true
        // duration.
        val duration: Long = SystemClock.elapsedRealtime() - startTime
        ImageUploadReporter.reportSuccess(1, file, duration)
        val triple: Triple<Boolean, Int, String?> = Triple(true, code, result)
        val s = continuation
        // Resumes only while the continuation is active.
        if (s.isActive) {
            s.resumeWith(Result.success(triple))
        }
    }

    override fun onProgress(x: Int, y: Int) {

    }

    override fun onFailure(code: Int, msg: String?, t: Throwable?) {
        val duration: Long = SystemClock.elapsedRealtime() - startTime
        ImageUploadReporter.reportFailure(1, file, code, msg, duration)
        // Failure also resumes with Result.success, not with an exception. Callers tell the
        // outcome apart by the Triple's first value, which is false here. The Throwable is not
        // passed on.
        val triple: Triple<Boolean, Int, String?> = Triple(false, code, msg)
        val s = continuation
        if (s.isActive) {
            s.resumeWith(Result.success(triple))
        }
    }
}
