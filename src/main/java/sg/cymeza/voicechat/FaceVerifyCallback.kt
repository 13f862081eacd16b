/*
 * Runs the face step of the human verification flow. On entry it shows the camera surface, opens
 * the front camera once with a square preview and resets the progress view to zero. Any step
 * update animates on to WinkHumanVerifier at 0.25 progress.
 */
package sg.cymeza.voicechat

import android.view.View

import sg.vs.libvideo_v2.VerifyInstance
import sg.vs.libvideo_v2.cam.abs.HECameraScene

class FaceVerifyCallback : BaseDetectStep() {
  override val textResId: Int = R.string.ak6

  override fun onEnter(from: Any?) {
    super.onEnter(from)
    timerHelper.surfaceView.visibility = View.VISIBLE
    processor.apply {
      // isCameraReady stops the camera from being opened again when this step is re-entered.
      if (!isCameraReady) {
        val previewSize = getPreviewSize()
        YYLog.error("VerifyProcessor", "startCamera: $previewSize * $previewSize")
        // previewSize is passed as both width and height, so a size of 640 asks for 640 by 640.
        VerifyInstance.Instance.openCamera(
          HECameraScene.kSceneVideo_Front,
          previewSize,
          previewSize,
          cameraCallback
        )
        isCameraReady = true
      }
    }
    timerHelper.progressView.also {
      it.progress = 0f
      it.invalidate()
    }
  }

  override fun onStepUpdate(type: VerifyInstance.HumanVerifyType, image: String, part: Int, total: Int) {
    animateToNextStep(0.25f, WinkHumanVerifier::class)
  }

  override fun onExit() {
  }

  override fun showExitDialog() {
    timerHelper.titleView.setText(R.string.ak8)
    timerHelper.subtitleView.setText(R.string.aka)
    scheduleHide()
  }

  override fun shouldSkipVerify(type: VerifyInstance.HumanVerifyType): Boolean {
    // Returns true only for the Face type; every other type returns false.
    return type == VerifyInstance.HumanVerifyType.Face
  }
}
