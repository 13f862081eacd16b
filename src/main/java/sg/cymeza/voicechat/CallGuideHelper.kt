package sg.cymeza.voicechat

import androidx.lifecycle.MutableLiveData

/** Process-wide step counter of the call screen's guide; each call screen start moves it one step on. */
object CallGuideHelper {
    private const val TAG = "CallGuideHelper"

    @JvmField
    val guideStep = MutableLiveData<Int>()

    @JvmStatic
    fun triggerGuideStep() {
        val next = (guideStep.value ?: 0) + 1
        YYLog.info(TAG, "triggerGuideStep step=$next")
        BaseViewModel.emitValue(guideStep, next)
    }
}
