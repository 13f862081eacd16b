package sg.cymeza.voicechat

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.ComponentActivity

class ImageCaptureContract : BaseImageCaptureContract() {
    /**
     * The camera app is asked to store the captured image at input, with "return-data" also set.
     */
    override fun createIntent(context: ComponentActivity, input: Uri): Intent {
        return Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, input)
            .putExtra("return-data", true)
    }
}
