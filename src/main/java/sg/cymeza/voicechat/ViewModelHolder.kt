package sg.cymeza.voicechat

import androidx.lifecycle.MutableLiveData

/**
 * Activity-scoped state shared by the user-info pages: the avatar pick/upload progress and the
 * name and avatar actions the pages send to their host.
 */
class ViewModelHolder : BaseViewModel() {
    val uploadState = MutableLiveData<UploadAvatarState>()
    val eventFlow = MainThreadLiveData<Any?>()
}
