package sg.cymeza.voicechat

import sg.dalvadex.live.call.CallTag

/**
 * ViewModel for eye view
 */
class EyeViewViewModel : BaseViewModel() {

    val state = MainThreadLiveData<Any>()

    val errorEvent = EventLiveData<Any>()

    val toastEvent = EventLiveData<Any>()

    companion object {

        /**
         * Tag for eye view view model
         */
        @JvmField
        val TAG: String = CallTag.buildSuffixedTag("eye_view", CallTag.Category.UI, "vm")
    }
}
