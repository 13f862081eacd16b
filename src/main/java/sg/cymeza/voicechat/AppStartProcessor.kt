package sg.cymeza.voicechat

import sg.dalvadex.live.base.report.measurement.MeasurementReporter

/** Reports the app start behaviour once to the measurement channels. */
class AppStartProcessor : MapConsumer {
    override fun process(extraData: Map<String, String>) {
        MeasurementReporter.ReportDispatcher.reportOnce("app_start", extraData)
    }
}
