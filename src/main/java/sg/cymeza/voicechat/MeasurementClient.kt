/*
 * Turns MeasurementManager's callback calls into suspend functions: each call suspends a
 * cancellable coroutine and passes an OutcomeReceiver that resumes it with the result or the
 * error.
 */
package sg.cymeza.voicechat

import android.adservices.measurement.MeasurementManager
import android.content.Context
import android.net.Uri
import androidx.core.os.asOutcomeReceiver
import kotlinx.coroutines.suspendCancellableCoroutine

abstract class MeasurementClient {
    abstract suspend fun getMeasurementApiStatus(): Int

    abstract suspend fun registerTrigger(uri: Uri)

    class MeasurementManagerClient(context: Context) : MeasurementClient() {

        @JvmField
        val mMeasurementManager: MeasurementManager = context.getSystemService(MeasurementManager::class.java)

        override suspend fun getMeasurementApiStatus(): Int = suspendCancellableCoroutine { continuation ->
            mMeasurementManager.getMeasurementApiStatus(DirectExecutor2(0), continuation.asOutcomeReceiver())
        }

        override suspend fun registerTrigger(uri: Uri) {
            // Suspends until the receiver reports; an error reported there is thrown from this
            // call.
            suspendCancellableCoroutine<Any> { continuation ->
                mMeasurementManager.registerTrigger(uri, DirectExecutor4(), continuation.asOutcomeReceiver())
            }
        }
    }
}
