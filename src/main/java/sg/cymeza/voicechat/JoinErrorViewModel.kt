package sg.cymeza.voicechat

import android.app.Activity
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * State of the phone pin-code page: the request-in-progress flag, the masked phone text, the
 * countdown before a pin code can be requested again, toasts and the verified event.
 */
class JoinErrorViewModel : BaseViewModel() {
    /** true while a pin-code request runs. */
    val errorEvents = MainThreadLiveData<Boolean>()

    /** The masked phone number shown on the page. */
    val messageState = MainThreadLiveData<String>()

    /** Seconds left before the pin code can be requested again; 0 once it can. */
    val statusCode = MainThreadLiveData<Int>()

    /** Results to show, such as a pin code that was sent. */
    val toastEvents = MainThreadLiveData<Any>()

    /** Emits true once the pin code was verified and the phone and password were stored. */
    val actionFlow = MutableSharedFlow<Boolean>()

    /** The phone number as shown. */
    var text: String = ""

    /** The phone number as a number, sent with each request. */
    var lastUpdate: Long = 0L

    private var retryJob: Job? = null

    /** Starts the countdown of [RETRY_SECONDS] seconds, replacing one still running. */
    fun scheduleRetry() {
        retryJob?.cancel()
        retryJob = getScope().launch {
            for (left in RETRY_SECONDS downTo 1) {
                emitValue(statusCode, left)
                delay(1000L)
            }
            emitValue(statusCode, 0)
        }
    }

    /** Stops the countdown so a pin code can be requested at once. */
    fun cancelRetry() {
        retryJob?.cancel()
        retryJob = null
        emitValue(statusCode, 0)
    }

    companion object {
        const val RETRY_SECONDS = 60

        /** Shows the message for a failed pin-code request and lets the user ask again. */
        @JvmStatic
        fun handleJoinError(viewModel: JoinErrorViewModel, activity: Activity?, resCode: Int) {
            val ctx = activity ?: AppContext2.getContext()
            ToastUtils.showToast(0, CoroutineAwaiter.getErrorMessage(ctx, resCode))
            viewModel.cancelRetry()
        }
    }
}
