/*
 * Declares a WindowMetricsSource built from a metrics calculator and a backend, where only the
 * backend is kept as a property.
 */
package sg.cymeza.voicechat

class WindowMetricsController(
    windowMetricsCalculator: MetricsCalculator,
    private val windowBackend: ActivityLauncher2
) : WindowMetricsSource
