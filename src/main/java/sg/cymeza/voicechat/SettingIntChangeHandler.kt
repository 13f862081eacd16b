/*
 * Stores the text as debugStatFcmBootReportOpt; input that is not numeric throws
 * NumberFormatException from toInt.
 */
package sg.cymeza.voicechat

class SettingIntChangeHandler : Function1<String, Unit> {
    override fun invoke(p1: String) {
        FeatureSwitches.debugStatFcmBootReportOpt = p1.toInt()
    }
}
