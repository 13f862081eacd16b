package sg.cymeza.voicechat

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
      // A finished future does not block in get(); ExecutionException is unwrapped so the outer
      // catch sees the real cause.
      if (cameraInitializeFuture.isDone) {
        try {
          cameraInitializeFuture.get()
        } catch (e: ExecutionException) {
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
              // The type check is on e, not its cause: cancellation cancels the continuation, and
              // other failures resume it with the unwrapped cause.
              val throwable: Throwable = e.cause ?: e
              when (e) {
                is CancellationException -> cont.cancel(throwable)
                else -> cont.resumeWithException(throwable)
              }
            }
          }
          // DirectExecutor runs the listener on the completing thread, or immediately if the
          // future is already done.
          cameraInitializeFuture.addListener(listener, DirectExecutor.INSTANCE)
          // Cancelling the coroutine cancels the future without interrupting it.
          cont.invokeOnCancellation {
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
    controller.isBound = true
    controller.cameraSelector = FrontCameraSelector
    // A missing front camera is only logged; binding still goes ahead.
    if (!controller.isCameraAvailable(FrontCameraSelector)) {
      val logTag = logTag
      LogFacade.warn(logTag, "no font camera")
    }
    TraceLog.trace()
    val oldOrientation = controller.imageAnalysisTargetRotation
    val newOrientation = 1
    if (newOrientation != oldOrientation) {
      controller.imageAnalysisTargetRotation = newOrientation
      TraceLog.trace()
      var enabledUseCases = controller.imageAnalysisTargetRotation
      val imageAnalysisEnabled = enabledUseCases and 4 != 0
      if (!imageAnalysisEnabled) {
        TraceLog.trace()
      }
      controller.update(DelayedFieldSetter(controller, oldOrientation))
    }
    val lifecycleOwner = viewLifecycleOwner
    TraceLog.trace()
    // The lifecycle owner is set before update(null) and before attaching the controller to the
    // preview view.
    controller.lifecycleOwner = lifecycleOwner
    controller.update(null)
    pv.controller = controller
  }
}
