/*
 * Describes an activity-result contract that opens a picker for images in external media storage.
 * The Boolean input has no effect on the intent. The result intent is returned only for RESULT_OK;
 * any other result code, including a cancel, gives null.
 */
package sg.cymeza.voicechat

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import android.content.Context
import androidx.activity.result.contract.ActivityResultContract

class PickImageContract : ActivityResultContract<Boolean, Intent?>() {
    override fun parseResult(resultCode: Int, intentData: Intent?): Intent? {
        if (resultCode != Activity.RESULT_OK) {
            return null
        }
        return intentData
    }

    override fun createIntent(context: Context, intentData: Boolean): Intent {
        val intent = Intent("android.intent.action.PICK")
        // setFlags replaces any existing flags, and the URI read and write grant flags are then
        // added on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        return intent
    }
}
