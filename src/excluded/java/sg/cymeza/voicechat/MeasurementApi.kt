/*
 * Defines a measurement API whose two calls return futures instead of suspending. The wrapper
 * starts each MeasurementClient call as an async coroutine on Dispatchers.Default. It passes the
 * resulting Deferred to DeferredFutureResolver, and CallbackToFutureAdapter.getFuture builds the
 * returned future from that resolver. Both methods follow the same path and differ only in which
 * client call runs inside the coroutine.
 */
package sg.cymeza.voicechat

import android.net.Uri

import androidx.concurrent.futures.CallbackToFutureAdapter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

abstract class MeasurementApi {

    /**
     * Register a trigger URI. The returned future completes when this operation finishes.
     */
    abstract fun registerTrigger(trigger: Uri): CallbackToFutureAdapter.x

    /**
     * Fetch the measurement status. The returned future completes with the fetched result.
     */
    abstract fun getMeasurementStatus(): CallbackToFutureAdapter.x

    class MeasurementManagerWrapper(mMeasurementManager: MeasurementClient.MeasurementManagerClient) :
        MeasurementApi() {
        @JvmField
        val measurementManager: MeasurementClient = mMeasurementManager

        override fun registerTrigger(trigger: Uri): CallbackToFutureAdapter.x {
            // A new CoroutineScope is created for each call, so the coroutine belongs to no outer
            // job and is not cancelled with any caller's lifecycle.
            val deferred = CoroutineScope(Dispatchers.Default).async { measurementManager.registerTrigger(trigger) }
            return CallbackToFutureAdapter.getFuture(DeferredFutureResolver(deferred, "Deferred.asListenableFuture"))
        }

        override fun getMeasurementStatus(): CallbackToFutureAdapter.x {
            val deferred = CoroutineScope(Dispatchers.Default).async { measurementManager.getMeasurementStatus() }
            return CallbackToFutureAdapter.getFuture(DeferredFutureResolver(deferred, "Deferred.asListenableFuture"))
        }
    }
}
