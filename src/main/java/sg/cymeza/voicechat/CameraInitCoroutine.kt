/*
 * Suspends until the fragment's camera controller finishes initializing, then sets it up for
 * front-camera image capture and attaches it to the preview view. If the future is already done,
 * it is read directly. Otherwise a listener resumes the coroutine with the result or the error,
 * and cancelling the coroutine cancels the future. Any Exception from initializing or binding is
 * logged, and the activity is finished in the DispatcherHolder.getScope() context, the same
 * context used for the camera setup.
 */
package sg.cymeza.voicechat

import androidx.camera.core.CameraSelector
import androidx.camera.view.CameraController
import androidx.camera.view.PreviewView
import androidx.work.DirectExecutor
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import sg.dalvadex.live.match.eye.setting.EyeMatchCaptureFragment
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException

suspend fun EyeMatchCaptureFragment.cameraInitCoroutine(pv: PreviewView) {
    try {
      val controller = controller
      val cameraInitializeFuture = controller.getInitializationFuture()
      if (cameraInitializeFuture.isDone) {
        try {
          cameraInitializeFuture.get()
        } catch (e: ExecutionException) {
          // ExecutionException wraps the initialization failure, so its cause is rethrown and the
          // outer catch logs the real error.
          throw e.cause ?: e
        }
      } else {
        suspendCancellableCoroutine { cont: CancellableContinuation<Any?> ->
          // 注册回调
          val listener = Runnable {
            try {
              val code = cameraInitializeFuture.get()
              cont.resume(code)
            } catch (e: Throwable) {
              // The error is unwrapped the same way here. A CancellationException from get()
              // cancels the continuation instead of failing it.
              val throwable: Throwable = e.cause ?: e
              when (e) {
                is CancellationException -> cont.cancel(throwable)
                else -> cont.resumeWithException(throwable)
              }
            }
          }
          // DirectExecutor runs the listener on whatever thread completes the future.
          cameraInitializeFuture.addListener(listener, DirectExecutor.INSTANCE)
          cont.invokeOnCancellation {
            // Passing false means an initialization already in progress is not interrupted.
            cameraInitializeFuture.cancel(false)
          }
        }
      }
      LogFacade.info(logTag, "camera init suc")
      cameraStarted = true
      bindCameraController(pv)
    } catch (e: Exception) {
      val errorMSG = e.message
      val errorCUS = e.cause
      val logTag = logTag
      LogFacade.warn(logTag, "camera init failed e:$errorMSG cause:${errorCUS?.message}")
      withContext(DispatcherHolder.getScope()) { requireActivity().finish() }
    }
}




private suspend fun EyeMatchCaptureFragment.bindCameraController(pv: PreviewView){

  withContext(DispatcherHolder.getScope()) {
    val controller = controller
    TraceLog.trace()
    controller.cameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA
    if (!controller.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA)) {
      val logTag = logTag
      LogFacade.warn(logTag, "no font camera")
    }
    TraceLog.trace()
    // The capture screen only takes photos, so image capture is the one use case.
    if (!controller.isImageCaptureEnabled || controller.isVideoCaptureEnabled) {
      controller.setEnabledUseCases(CameraController.IMAGE_CAPTURE)
      TraceLog.trace()
    }
    TraceLog.trace()
    // The camera is bound to the view's lifecycle before the controller is attached to the
    // preview view.
    controller.bindToLifecycle(viewLifecycleOwner)
    pv.controller = controller
  }
}
