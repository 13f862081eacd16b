package sg.cymeza.voicechat

import androidx.lifecycle.MutableLiveData

/** The personal page's feed state: whether the shown user's account may post and be messaged (true = normal). */
class FeedLoadViewModel : BaseViewModel() {
    val liveDatUserStatus = MutableLiveData<Boolean?>()
}
