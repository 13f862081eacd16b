package sg.cymeza.voicechat

/** The values of one owner live session that the end-of-live report sends. */
class OwnerStatSnapshot {
    var liveStartTime = 0L
    var liveType: String? = null
    var liveTypeDetail: String? = null
    var heartCount: Short = 0
    var giftCount: Short = 0
    var msgCount: Short = 0
    var stopReason: Byte = 0
    var totalTime: Short = 0
    var micLinkNum = 0
    var videoQualityHDTotal: Short = 0
    var uid = 0
    var gid = 0L
}
