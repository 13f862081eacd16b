package sg.cymeza.voicechat

import android.app.ProgressDialog

import com.yy.iheima.util.EnvUtil
import android.widget.Toast

/**
 * A listener for handling log upload callbacks.
 *
 * This class implements the [UploadRequest.UploadCallback] to handle the results of an upload,
 * providing feedback to the user through Toasts and logging, and resets the log switches in cases of failure.
 *
 * @property progressDialog The dialog displaying upload progress, which will be dismissed upon completion.
 */
class LogUploadListener(
    val progressDialog: ProgressDialog
) : UploadRequest.UploadCallback {

    /**
     * Called on successful file upload.
     *
     * @param code The result code.
     * @param message The result message.
     * @param path The value reported for the uploaded file, written to the log.
     */
    override fun onSuccess2(code: Int, message: String, path: String?) {
        ToastUtils.showToast(Toast.LENGTH_SHORT, "日志上传成功")
        progressDialog.dismiss()
        // path may be null; the template then logs the text "null".
        LogFacade.verbose(
            "DebugToolsSettingFragment",
            "upload file trigger by common sign cmd success $path"
        )
    }

    /**
     * Called on failed file upload.
     *
     * @param code The error code.
     * @param message A message describing the error.
     * @param throwable An optional throwable that caused the error.
     */
    override fun onError(code: Int, message: String?, throwable: Throwable?) {
        LogFacade.error(
            "DebugToolsSettingFragment",
            "upload file trigger by common sign cmd fail : $code, $message"
        )
        ToastUtils.showToast(Toast.LENGTH_SHORT, "日志上传失败")
        // The dialog is dismissed on both the success and failure paths, so it never stays open
        // after either callback.
        progressDialog.dismiss()

        // Reset the log switches to match the current environment.
        val fEnable = EnvUtil.w() || EnvUtil.v()
        // Both switches take the same value, so after a failure they follow only EnvUtil.w() or
        // EnvUtil.v(), whatever they held before.
        ChatSettingsHolder.flag = fEnable
        DebugLog.enabled = fEnable
    }
}
