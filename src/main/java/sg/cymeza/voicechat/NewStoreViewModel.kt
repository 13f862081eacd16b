package sg.cymeza.voicechat

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** The personal page's money totals of a user: what the user gave out and what came in. */
class NewStoreViewModel : BaseViewModel() {
    val outMoneyLive = MutableLiveData<Long>()
    val inMoneyLive = MutableLiveData<Long>()

    private var moneyJob: Job? = null

    /** A new request replaces one still running. */
    fun getUserMoney(uid: Int) {
        moneyJob?.cancel(null)
        moneyJob = getScope().launch { UserMoneyFetchCoroutine(uid, this@NewStoreViewModel).run() }
    }
}
