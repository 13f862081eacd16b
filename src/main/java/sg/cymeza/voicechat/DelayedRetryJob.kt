package sg.cymeza.voicechat

import androidx.fragment.app.FragmentActivity
import com.yy.iheima.outlets.PinCodeType
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Coroutine body that requests a pin code for the view model's phone with the given business type. */
class DelayedRetryJob(
    private val viewModel: JoinErrorViewModel,
    private val businessType: Byte,
    private val activity: FragmentActivity?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val target = viewModel.errorEvents
        try {
            // True is emitted before the request and false in finally, so the flag clears on
            // failure or cancellation too.
            BaseViewModel.emitLater(true, target)
            val result = updateTelGetPin2(businessType, viewModel.lastUpdate, PinCodeType.PIN_CODE.getValue(), false)
            if (result != null && result.success) {
                BaseViewModel.emitLater(PinAuthResult.GetPinCode(viewModel.text, result), viewModel.toastEvents)
            } else {
                JoinErrorViewModel.handleJoinError(viewModel, activity, result?.resultCode ?: 1)
            }
        } finally {
            BaseViewModel.emitLater(false, target)
        }
    }
}
