/*
 * Wraps a ResponseHandler3 so start, success and progress calls reach it only while the
 * CancelableDisposable built from the ProtoCancelAction is not disposed; each forwarded call then
 * cancels that disposable.
 */
package sg.cymeza.voicechat

import sg.cymeza.voicechat.svcapi.IProtocol
import sg.evreria.proto.lite.cancel.CancelableDisposable

class CancelableCallback<RES>(
    real: ResponseHandler3<RES>,
    dispose: ProtoCancelAction
) : ResponseHandler3<RES>(real.resClass) where RES : IProtocol {
    private val callback = real
    private val disposable: CancelableDisposable = CancelableDisposable(dispose)
    override fun onStart() {
        if (!disposable.disposed) {
            callback.onStart()
            disposable.cancel()
        }
    }

    override fun onResult(result: Boolean) {

    }

    override fun onSuccess(protocol: RES?) {
        if (!disposable.disposed) {
            callback.onSuccess(protocol)
            disposable.cancel()
        }
    }

    override fun onError(code: Int) {
        // Errors go through onProgress, so the wrapped handler receives the error code as a
        // progress value, never through its own onError.
        onProgress(code)
    }

    override fun onProgress(progress: Int) {
        if (!disposable.disposed) {
            callback.onProgress(progress)
            disposable.cancel()
        }
    }
}
