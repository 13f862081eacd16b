package sg.cymeza.voicechat

/**
 * One received push: its ids and kinds, the text shown, the deep link in extra, and the reserved
 * payload parsed from reservedText. timestamp is when the push was received, in milliseconds.
 * It is stored as JSON with its notification and read back for a resend.
 */
class PushStruct @JvmOverloads constructor(@JvmField var code: Int = 0) {
    @JvmField var tag: String = ""
    @JvmField var pushId: Int = 0
    @JvmField var pushType: Int = 0
    @JvmField var type: Int = 0
    @JvmField var msgType: Int = 0
    @JvmField var subType: Int = 0
    @JvmField var title: String = ""
    @JvmField var msg: String = ""
    @JvmField var btnTxt: String = ""
    @JvmField var extra: String = ""
    @JvmField var reservedText: String = ""
    @JvmField var sharerInfo: String = ""
    @JvmField var payload: PushReservedPayload = PushReservedPayload("")
    @JvmField var isSpecialShow: Boolean = false
    @JvmField var needInAppShow: Boolean = false
    @JvmField var silent: Boolean = false
    @JvmField var resend: Boolean = false
    @JvmField var isReportOnly: Boolean = false
    @JvmField var reportExtra: String = ""
    @JvmField var timestamp: Long = 0L

    /** The notification body: the push's msg. */
    var content: String
        get() = msg
        set(value) {
            msg = value
        }

    /** Identifies this push's notification, so a resend of the same push replaces it. */
    val notifyKey: String
        get() = "${pushType}_${pushId}_${payload.seqId}"

    /** The estimated click rate that ranks pushes for re-notifying. */
    val score: Double
        get() = payload.estimatedCtr

    fun reservedPayload(): PushReservedPayload = payload

    override fun toString(): String =
        "PushStruct(code=$code, pushId=$pushId, pushType=$pushType, type=$type, msgType=$msgType, " +
            "title=$title, extra=$extra, timestamp=$timestamp)"
}
