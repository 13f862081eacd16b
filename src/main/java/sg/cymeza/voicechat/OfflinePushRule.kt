/*
 * Offline push rule that applies only to message type 100 with a subtype other than 100 while the
 * network is connected, with a fixed range of 3 to 10.
 */
package sg.cymeza.voicechat

class OfflinePushRule : ReportDataSource() {

    companion object {
        const val minDuration = 3
        const val maxDuration = 10
    }

    private val label = "offline"

    override fun isEnabled(pushStruct: PushStruct) = pushStruct.msgType == 100 && pushStruct.subType != 100 && NetworkUtils3.isNetworkConnected()

    override fun getLabel(): String = label

    override fun getRange(pushStruct: PushStruct): Pair<Int, Int> = minDuration to maxDuration

}
