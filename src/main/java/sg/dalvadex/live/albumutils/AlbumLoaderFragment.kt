/*
 * Headless fragment that owns the activity-result launchers for a pick request and turns each
 * result into at most one call on callback. Launchers are registered in onCreate, so the fragment
 * must be created before any launch; AlbumFileChooser.attachFragment ensures this by executing its
 * add at once. An album pick flows through uploadAndCopy: a loading dialog shows, the image is
 * copied into photoFile on the IO dispatcher, and then either startCrop launches the clip screen
 * or photoFile is delivered. Every ending dismisses the dialog, calls onSuccess or onError, and
 * clears callback, so later results reach nobody.
 */
package sg.dalvadex.live.albumutils

import android.app.Activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.yy.iheima.CompatBaseFragment
import com.yy.iheima.util.clipimage.CommonUploadingDialog
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sg.cymeza.voicechat.AlbumCropContract
import sg.cymeza.voicechat.AlbumTabPresenter
import sg.cymeza.voicechat.AppUtils4
import sg.cymeza.voicechat.DialogFragmentUtils
import sg.cymeza.voicechat.DispatcherHolder
import sg.cymeza.voicechat.ImageCaptureContract
import sg.cymeza.voicechat.ImagePickerBuilder
import sg.cymeza.voicechat.PickImageContract
import sg.cymeza.voicechat.PictureClipContract
import sg.cymeza.voicechat.ProfileEditLauncher
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.TempCropPathProvider
import sg.dalvadex.live.exports.albumtools.extra.AlbumCropExtra

class AlbumLoaderFragment : CompatBaseFragment<AlbumTabPresenter>() {
    /** The camera launcher: TakePhotoAction2 launches it with the output uri. */
    var takePhotoLauncher: ProfileEditLauncher<Uri>? = null
        private set
    /**
     * Being lateinit, reading it before onCreate throws.
     */
    lateinit var sysAlbumLauncher: ProfileEditLauncher<Boolean>
    private var cropLauncher: ProfileEditLauncher<AlbumCropExtra>? = null

    var photoFile: File? = null
    var cropEnabled: Boolean = false

    /**
     * Created on first use; it serves as the clip screen's output path.
     */
    private val tempFile: File by lazy { TempCropPathProvider().invoke() as File }

    var callback: ImagePickerBuilder.Callback<Any?>? = null

    /**
     * Set by uploadAndCopy; dismissUploadingDialog does nothing while it is false.
     */
    var uploading: Boolean = false
    private var cropExtraLauncher: ProfileEditLauncher<AlbumCropExtra>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment isn't kept across configuration changes, so a recreated instance starts
        // with fresh launchers and no callback.
        retainInstance = false

        takePhotoLauncher =
            registerForActivityResult(ImageCaptureContract()) { ok1 ->
                if (ok1) {
                    // Delivers photoFile rather than anything from the result, so the capture must
                    // already have been written there.
                    val d = photoFile
                    dismissUploadingDialog()
                    callback?.onSuccess(d)
                    callback = null
                } else {
                    finishWithResult(4321, -1)
                }
            }
        sysAlbumLauncher =
            registerForActivityResult(PickImageContract()) { result ->
                uploadAndCopy(result)
            }
        cropLauncher =
            registerForActivityResult(AlbumCropContract()) { paths ->
                // The album crop screen returns the chosen (cropped) files; the first one is the result.
                val path = paths.firstOrNull()
                // A null or empty first path counts as failure, reported with result code -1.
                if (path.isNullOrEmpty()) {
                    finishWithResult(4321, -1)
                } else {
                    deliver(File(path))
                }
            }

        cropExtraLauncher =
            registerForActivityResult(PictureClipContract()) { result ->
                // The clip screen writes the cropped picture to its output path.
                if (result == null || result.resultCode != Activity.RESULT_OK || result.outputFilePath.isEmpty()) {
                    finishWithResult(4321, -1)
                } else {
                    deliver(File(result.outputFilePath))
                }
            }
    }

    override fun onDestroy() {
        // Clearing callback and photoFile here means a result arriving after destruction delivers
        // nothing.
        super.onDestroy()
        dismissUploadingDialog()
        this.callback = null
        this.photoFile = null
    }

    private fun deliver(file: File?) {
        dismissUploadingDialog()
        callback?.onSuccess(file)
        callback = null
    }

    fun dismissUploadingDialog() {
        if (this.uploading) {
            DialogFragmentUtils.dismissDialogs(
                childFragmentManager,
                "FansPrivilege-CommonUploadingDialog",
            )
        }
    }

    fun uploadAndCopy(intent: Intent?) {
        CommonUploadingDialog.showLoading(
            childFragmentManager,
            AppUtils4.getDisplayMetrics2().heightPixels,
            R.string.aj3,
        )
        uploading = true

        // lifecycleScope cancels the coroutine when the fragment is destroyed, so the callback
        // isn't reached after that.
        lifecycleScope.launch {
            // Copy the picked image into the photo file off the main thread
            val copied = withContext(DispatcherHolder.getIoDispatcher()) {
                AlbumFileChooser.ImageCopier.copyImageFromIntent(context, intent, photoFile)
            }
            if (copied) {
                // Example: with cropEnabled, the copied photoFile becomes the clip input and
                // tempFile the output, and the cropped file comes back through cropExtraLauncher.
                if (cropEnabled) {
                    val extra = AlbumCropExtra(
                        filePath = photoFile?.absolutePath,
                        outputFilePath = tempFile.absolutePath,
                    )
                    startCrop(extra)
                } else {
                    val d = photoFile
                    dismissUploadingDialog()
                    callback?.onSuccess(d)
                    callback = null
                }
            } else {
                finishWithResult(3345, -1)
            }
        }
    }

    fun startCrop(extra: AlbumCropExtra) {
        // The output path is made to exist before the clip screen is launched.
        if (!tempFile.exists()) {
            tempFile.createNewFile()
        }
        // An invalid extra or a missing launcher falls through to delivering photoFile uncropped.
        if (extra.valid()) {
            cropExtraLauncher?.let {
                it.launch(extra)
                return
            }
        }
        val d = photoFile
        dismissUploadingDialog()
        callback?.onSuccess(d)
        callback = null
    }

    /**
     * Shared failure exit: it dismisses the dialog and reports resultCode through onError once.
     */
    internal fun finishWithResult(code: Int, resultCode: Int) {
        dismissUploadingDialog()
        callback?.onError(resultCode)
        callback = null
    }

    companion object {
        const val RESULT_CODE: Int = 0
    }
}
