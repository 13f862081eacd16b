package sg.cymeza.voicechat

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import sg.dalvadex.live.match.eye.setting.EyeMatchCaptureFragment

/**
 * Click action of the eye-match capture page, by kind: 4 — the confirm button uploads the captured
 * photo; the generated eye picture then arrives as PSC_CvGenEyePicNotify (CaptureResultObserver).
 */
class DispatchLambda(private val target: Any, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            4 -> {
                val fragment = target as EyeMatchCaptureFragment
                val captureViewModel = fragment.captureViewModel
                val path = captureViewModel.uploadedPath
                if (path.isEmpty() || captureViewModel.uploading.value == true) {
                    LogFacade.warn(fragment.logTag, "confirm ignored: path=$path uploading=${captureViewModel.uploading.value}")
                    return
                }
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    val url = try {
                        captureViewModel.uploadRawPic(path)
                    } catch (e: Exception) {
                        if (e is CancellationException) throw e
                        LogFacade.warn(fragment.logTag, "upload raw pic failed: " + e.message)
                        null
                    }
                    LogFacade.info(fragment.logTag, "upload raw pic result: $url")
                    if (url.isNullOrEmpty()) {
                        BaseViewModel.emitValue(captureViewModel.uploading, false)
                        ToastUtils.showToast(0, ResourceUtils.getString(R.string.i3))
                    }
                }
            }
        }
    }
}
