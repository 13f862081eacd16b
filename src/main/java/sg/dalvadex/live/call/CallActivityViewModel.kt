package sg.dalvadex.live.call

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import sg.cymeza.voicechat.BaseViewModel
import sg.cymeza.voicechat.PublishLiveData

/** State that CallActivity shares with its call components. */
class CallActivityViewModel : BaseViewModel() {
    /** True while a call is active with the service bound and a screen visible. */
    val inCallLiveData = MutableLiveData<Boolean>()

    /** Set each time the activity has run its pending tasks after the service became ready. */
    val readyLiveData = MutableLiveData<Boolean>()

    /** (requestCode, resultCode, data) of each activity result. */
    val activityResultLiveData = PublishLiveData<Triple<Int, Int, Intent?>>()
}
