/*
 * Takes a photo for a CameraCaptureFragment. Once the camera is ready and the network is up, it
 * shows a progress dialog that cannot be cancelled. It then asks the fragment's controller to
 * write the picture to the path held in its view model, and PhotoCaptureCallback2 receives the
 * result.
 */
package sg.cymeza.voicechat

import android.widget.Toast
import androidx.camera.core.ImageCapture
import java.io.File
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.dalvadex.live.albumutils.camera.CameraCaptureFragment
import sg.dalvadex.live.room.intervalrecharge.NoCancelableProgressDialog

class TakePhotoAction(private val fragment: CameraCaptureFragment) : () -> Unit {

  override fun invoke() {
    val logTag = fragment.logTag
    if (fragment.cameraInitialized) {
      // With no network it only shows a toast, before any dialog is opened.
      if (!NetworkUtils3.isNetworkConnected()) {
        ToastUtils.showToast(Toast.LENGTH_SHORT, UtilityFunctions.getString(R.string.zm))
        return
      }
      NoCancelableProgressDialog()
        .show(fragment.childFragmentManager, "NoCancelableProgressDialog")

      LogFacade.info(logTag, "takePhoto file path=" + fragment.viewModel.currentValue)
      val options = ImageCapture.OutputFileOptions.Builder(File(fragment.viewModel.currentValue)).build()
      val controller = fragment.controller
      val executors = AppExecutors.getInstance()
      // The shared executors are set up on first use if their task executor does not exist yet.
      if (executors.taskExecutor == null) {
        executors.initExecutors()
      }
      controller.takePicture(
        options,
        executors.taskExecutor,
        PhotoCaptureCallback2(fragment)
      )
    } else {
      LogFacade.info(logTag, "camera not init done")
    }
  }
}
