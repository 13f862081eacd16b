/*
 * Suspends and returns the measurement API status reported by the wrapped manager.
 */
package sg.cymeza.voicechat

class CoroutineTaskRunner(private val param: MeasurementManagerWrapper) {
    suspend fun run(): Any {
        return param.measurementManager.getMeasurementApiStatus()
    }
}
