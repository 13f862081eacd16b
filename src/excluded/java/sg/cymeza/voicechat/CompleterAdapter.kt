package sg.cymeza.voicechat

import androidx.camera.camera2.internal.CaptureSession
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

// field holds the target for the selected kind: a CaptureSession for kind 0, otherwise a
// CaptureOptionsApplier; as a billing callback it holds the PurchaseCallback
class CompleterAdapter(
    private val field: Any,
    private val kind: Int
) : CallbackToFutureAdapter.Resolver<Any>, BillingQueryCallback {
    /**
     * Returns a tag string describing the operation. The completer is stored or handed on, not
     * completed here.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any>): Any {
        return if (kind != 0) {
            // CaptureOptionsApplier
            val applier = field as CaptureOptionsApplier
            applier.executor.execute(TaskRunnable3(0, applier, completer))
            "addCaptureRequestOptions"
        } else {
            // CaptureSession
            val session = field as CaptureSession
            // Guarded by session.z. Only one release completer may be set, and a second call fails
            // the check.
            synchronized(session.z) {
                Preconditions2.checkState("Release completer expected to be null", session.e == null)
                session.e = completer
                "Release[session=$session]"
            }
        }
    }

    override fun onQueryResult(billingResult: BillingResult, purchaseList: List<Purchase>) {
        val callback = field as PurchaseCallback
        // A response code of 0 passes the list on. Any other code gives null, so a failure is not
        // mistaken for an empty result.
        if (billingResult.responseCode == 0) {
            callback.onResult(purchaseList)
        } else {
            callback.onResult(null)
        }
    }
}
