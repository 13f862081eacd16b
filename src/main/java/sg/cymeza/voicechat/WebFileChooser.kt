/*
 * Shows a list dialog for a WebView file request and reports the chosen file to the given
 * ValueCallback as a URI. show2 builds one picker callback and hands it to both the dialog's
 * cancel listener and its item listener, along with a camera file in app storage. The picker then
 * answers through onSuccess or onError.
 */
package sg.cymeza.voicechat

import android.net.Uri
import android.webkit.ValueCallback
import sg.cymeza.voicechat.common.FileUtils
import sg.cymeza.voicechat.core.base.DialogBuilder
import java.io.File

object WebFileChooser {

    private const val TAG = "WebFileChooser"

    /**
     * @param fileName camera jpg image file name, default is "temp_photo.jpg"
     */
    fun show2(activity: BaseActivity, callback: ValueCallback<Uri?>, fileName: String) {

        val jpgFileName = if (fileName.isEmpty()) "temp_photo.jpg" else fileName
        val tempCameraFile = FileUtils.getAppFile(jpgFileName)
        val pickerCallback = object : ImagePickerProxy.Callback<Any?> {

            override fun onSuccess(result: Any?) {
                LogFacade.v(TAG, "choose file onSuccess with result $result")
                // Results that are null or not a File return without calling the WebView callback
                // at all.
                if (result == null || result !is File) {
                    return
                }
                val uri = FileUris.of(AppContext2.getContext(), File(result.absolutePath))
                callback.onReceiveValue(uri)
            }

            override fun onError(resultCode: Int) {
                LogFacade.v(TAG, "choose file onFailed with resultCode $resultCode and data null")
                callback.onReceiveValue(null)
            }

        }
        val b = DialogBuilder(activity, TAG)
        b.items = b.getContext().resources.getTextArray(R.array.a)
        b.canceledOnTouchOutside = true
        b.canceledOnTouchOutsideSet = true
        b.onCancelListener = DialogCancelListener3(pickerCallback)
        val itemListener = WebFileChooserItemListener(activity, tempCameraFile, pickerCallback)
        // Taps go only to onSingleChoice, because onItemClick is cleared.
        b.onItemClick = null
        b.onSingleChoice = itemListener
        val d = b.build()
        d.show(activity.supportFragmentManager)
    }
}
