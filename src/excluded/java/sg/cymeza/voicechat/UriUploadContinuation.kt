package sg.cymeza.voicechat

import android.net.Uri
import kotlinx.coroutines.CoroutineScope

/**
 * Builds a coroutine block that registers [input] with the wrapped manager.
 */
internal fun MeasurementApi.MeasurementManagerWrapper.uploadUri(input: Uri): suspend CoroutineScope.() -> Unit = {
    measurementManager.registerTrigger(input)
}
