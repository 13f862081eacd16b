/*
 * An Rx action that reports a dialog exposure for its type. Every call sends two reports: action 1
 * first, then 2 or 4 depending on the flag.
 */
package sg.cymeza.voicechat

import rx.functions.Action1

open class ExposureReporter(@JvmField val type: String) : Action1<Any?> {
    override fun call(isExposure: Any?) {
        // The argument must be a Boolean; any other value, including null, fails the cast.
        reportExposure(isExposure as Boolean)
    }

    open fun reportExposure(isExposure: Boolean) {
        val expDialog = DialogShownReporter()
        expDialog.setAction("1")
        expDialog.setType(type)
        expDialog.reporter.putData("exp_page", "-1")
        expDialog.reportCommon()

        val reportEvt = DialogShownReporter()
        reportEvt.setAction(if (isExposure) "2" else "4")
        reportEvt.setType(type)
        reportEvt.reporter.putData("exp_page", "-1")
        reportEvt.reportCommon()
    }
}
