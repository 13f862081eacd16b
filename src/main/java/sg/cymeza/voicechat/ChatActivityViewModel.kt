package sg.cymeza.voicechat

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import sg.dalvadex.live.aidl.UserInfoStruct

/** Shared by the chat screens of one activity: user profile updates of the listed chats, and reload requests. */
class ChatActivityViewModel : ViewModel() {
    val sessionUpdates = MutableLiveData<Map<Int, UserInfoStruct>>()
    val reloadEvent = MutableLiveData<Boolean>()
}
