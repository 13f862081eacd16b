/*
 * Requests a PIN code for a phone update. It emits true to errorEvents first and then calls
 * updateTelGetPin2. A successful response is wrapped in a GetPinCode result and emitted to
 * toastEvents, and any other outcome goes to handleJoinError. The finally block emits false
 * whether the request succeeds, fails or throws.
 */
package sg.cymeza.voicechat

import androidx.fragment.app.FragmentActivity

import com.yy.iheima.outlets.PinCodeType

class PinCodeSubmitCoroutine(
    private val viewModel: JoinErrorViewModel,
    private val isRetry: Boolean,
    private val activity: FragmentActivity
) {
    suspend fun doWork() {
        val target = viewModel.errorEvents
        try {
            BaseViewModel.emitLater(true, target)
            val i1 = viewModel.lastUpdate
            val value = PinCodeType.PIN_CODE.getValue()
            val tr = updateTelGetPin2(5, i1, value, isRetry)
            if (tr != null && tr.success) {
                val result = PinAuthResult.GetPinCode(viewModel.text, tr)
                BaseViewModel.emitLater(result, viewModel.toastEvents)
            } else {
                // A null response falls back to result code 1, so it takes the same error path as
                // a failed one. For example, tr == null gives handleJoinError(..., 1).
                val resCode = tr?.resultCode ?: 1
                JoinErrorViewModel.handleJoinError(viewModel, activity, resCode)
            }
        } finally {
            BaseViewModel.emitLater(false, target)
        }
    }
}
