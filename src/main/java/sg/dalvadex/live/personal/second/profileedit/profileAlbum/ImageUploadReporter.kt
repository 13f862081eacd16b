/*
 * Sends one tracking event per stage of an image upload through reportBy: start, success or
 * failure. Every event carries an action code (1, 2 or 3), the caller's source value and the file
 * size in whole kilobytes. Success adds the elapsed time, and failure adds the error code, the
 * message and the elapsed time.
 */
package sg.dalvadex.live.personal.second.profileedit.profileAlbum

import java.io.File

import sg.cymeza.voicechat.reportBy
import sg.dalvadex.live.base.report.BaseGeneralReporter

object ImageUploadReporter: BaseGeneralReporter("05802043"){

    /**
     * Action codes written to the inherited action key. Each report function sets exactly one of
     * them.
     */
    const val ACTION_START = 1
    const val ACTION_SUCCEED = 2
    const val ACTION_FAILED = 3

    val from = ReportKey("from")
    val fileSize = ReportKey("file_size")
    val errorCode = ReportKey("error_code")
    val msg = ReportKey("msg")
    val costTime = ReportKey("costTime")

    /**
     * Values for the from argument of the report functions.
     */
    const val FROM_PROFILE_EDIT = 1
    const val FROM_PROFILE_BEAUTIFY_EDIT = 2


    @JvmStatic
    fun reportStart(from: Int, file: File) {
        reportBy(true) {
            action.setValue(ACTION_START)
            // The qualifier is needed because the from parameter shadows the from key. Without it,
            // setValue would resolve against the Int parameter.
            this@ImageUploadReporter.from.setValue(from)
            // Integer division truncates, so a 1500-byte file reports 1. A file under 1024 bytes,
            // or a missing file (File.length returns 0), reports 0.
            fileSize.setValue(file.length() / 1024)
        }
    }

    @JvmStatic
    fun reportSuccess(from: Int, file: File, costTime: Long) {
        reportBy(true) {
            action.setValue(ACTION_SUCCEED)
            this@ImageUploadReporter.from.setValue(from)
            fileSize.setValue(file.length() / 1024)
            this@ImageUploadReporter.costTime.setValue(costTime)
        }
    }

    @JvmStatic
    fun reportFailure(from: Int, file: File, errorCode: Int, msg: String?, costTime: Long) {
        reportBy(true) {
            action.setValue(ACTION_FAILED)
            this@ImageUploadReporter.from.setValue(from)
            fileSize.setValue(file.length() / 1024)
            this@ImageUploadReporter.errorCode.setValue(errorCode)
            this@ImageUploadReporter.msg.setValue(msg)
            this@ImageUploadReporter.costTime.setValue(costTime)
        }
    }

}
