/*
 * Immutable holder for a gift-send request's target uid, mic number and combo flags. The
 * no-argument constructor fills in zero and empty strings, and toString leaves out flag.
 */
package sg.cymeza.voicechat

class SendGiftRequestInfo {
    val uid: Int
    val micNum: Byte
    val comboFlag: String
    val flag: String?
    val flyComboFlag: String

    constructor(
        uid: Int,
        micNum: Byte,
        comboFlag: String,
        flag: String?,
        flyComboFlag: String
    ) {
        this.uid = uid
        this.micNum = micNum
        this.comboFlag = comboFlag
        this.flag = flag
        this.flyComboFlag = flyComboFlag
    }
    constructor() {
        this.uid = 0
        this.micNum = 0
        this.comboFlag = ""
        // flag is nullable, but this constructor sets it to an empty string rather than null.
        this.flag = ""
        this.flyComboFlag = ""
    }

    override fun toString(): String {
        return "MpvSendGiftReqToUidInfo(uid=$uid, " +
                "micNum=$micNum, " +
                "comboFlag='$comboFlag, " +
                "flyComboFlag='$flyComboFlag')"
    }
}
