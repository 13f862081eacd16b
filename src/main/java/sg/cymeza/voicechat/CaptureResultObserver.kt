package sg.cymeza.voicechat

import androidx.lifecycle.Observer
import sg.dalvadex.live.match.eye.proto.PSC_CvGenEyePicNotify
import sg.dalvadex.live.match.eye.setting.EyeMatchCaptureFragment

/**
 * Observer of the eye-match capture page, by kind: 2 — the generated eye picture arrived: ends the
 * upload state; a good result (code 0, picInfo set) closes the capture page, a failed one goes back
 * to the preview for a retake.
 */
class CaptureResultObserver(private val target: Any, private val kind: Int) : Observer<PSC_CvGenEyePicNotify?> {
    override fun onChanged(value: PSC_CvGenEyePicNotify?) {
        when (kind) {
            2 -> {
                val fragment = target as EyeMatchCaptureFragment
                LogFacade.info(fragment.logTag, "cv result: $value")
                BaseViewModel.emitValue(fragment.captureViewModel.uploading, false)
                if (value != null && value.code == 0 && value.picInfo.isNotEmpty()) {
                    fragment.activity?.onBackPressed()
                } else {
                    fragment.updateConfirmState(false)
                }
            }
        }
    }
}
