/*
 * Preference click handler that turns off ChatSettingsHolder.flag and DebugLog, then uploads log
 * files from the log directory. If the "log" file is missing, it shows a toast and writes a log
 * line. Otherwise it shows a progress dialog and hands it to the upload callback.
 */
package sg.cymeza.voicechat

import android.app.ProgressDialog
import androidx.preference.Preference
import java.io.File
import android.widget.Toast

class LogUploadPreferenceListener(private val fragment: DevOptionsSettings) : Function1<Preference, Unit> {

    override fun invoke(preference: Preference) {
        ChatSettingsHolder.flag = false
        DebugLog.enabled = false
        val file = File(NewResourceUtils.getLogDir(), "log")
        val filter = PathPrefixFileFilter(file)
        if (!file.exists()) {
            ToastUtils.showToast(Toast.LENGTH_SHORT, "文件不存在")
            LogFacade.info("FileExplorerConfig", "uploadSpecifiedFile: file not exists")
        } else {
            ChatSettingsHolder.flag = false
            DebugLog.enabled = false
            val parentFile = file.parent
            LogFacade.info("FileExplorerConfig", "start upload file $file")
            val dialog = ProgressDialog(fragment.host.context)
            dialog.show()
            // The upload targets the parent directory and passes along the filter built from the
            // log file, and the dialog goes to LogUploadListener.
            LogUploader2.UploadRequest(4).apply {
                filePath = parentFile
                this.filter = filter
                callback = LogUploadListener(dialog)
            }.upload()
        }
    }
}
