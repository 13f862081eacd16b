/*
 * A camera contract that asks the camera app to save the photo to the given Uri and also sets the
 * "return-data" extra. Parsing the result is inherited from TakePicture.
 */
package sg.cymeza.voicechat

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.content.Context
import androidx.activity.result.contract.ActivityResultContracts

class ImageCaptureContract : ActivityResultContracts.TakePicture() {
    override fun createIntent(context: Context, input: Uri): Intent {
        return Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, input)
            .putExtra("return-data", true)
    }
}
