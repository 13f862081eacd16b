/*
 * Extension helpers on RoomStruct. Two classify a room from extraLiveRoomType bit flags, or from
 * roomType codes when that value is 0. One builds a display title, and one compares two rooms
 * property by property.
 */
package sg.dalvadex.live.aidl

import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceHelper

// 无 extraLiveRoomType 时按 roomType 判断，否则按标志位 0x2 与 0x40 判断
fun RoomStruct.isSpecialRoomType(): Boolean = if (extraLiveRoomType == 0) {
    // With no flags, roomType 20 or 24 counts as special; with flags, 0x42 has both bits set and
    // is special, while 0x02 alone is not.
    roomType == 20
            || roomType == 24
} else {
    (extraLiveRoomType and 2) > 0
            && (extraLiveRoomType and 0x40) > 0
}

// 无 extraLiveRoomType 时按 roomType 判断，否则要求有标志位 0x2 且无 0x40
fun RoomStruct.isNormalRoomType(): Boolean = if (extraLiveRoomType == 0) {
    // With no flags, roomType 12 or 16 counts as normal. A masked value is never negative, so <= 0
    // here means bit 0x40 is clear: 0x02 is normal, 0x42 is special instead, and 0x40 alone is
    // neither.
    roomType == 12
            || roomType == 16
} else {
    (extraLiveRoomType and 2) > 0
            && (extraLiveRoomType and 0x40) <= 0
}

/**
 * A null room or a blank topic falls back to R.string.q5 formatted with the owner's trimmed name,
 * which is empty when the room or its user is null; a non-blank topic is returned trimmed.
 */
fun RoomStruct?.getRoomDisplayTitle(): String = this?.roomTopic.orEmpty()
    .trim()
    .ifEmpty {
        ResourceHelper.getFormattedString(R.string.q5, this?.userStruct?.name.orEmpty().trim())
    }

fun RoomStruct.isRoomEqual(o: Any): Boolean {
    if (this === o) return true
    // Requires exactly the same runtime class, so an instance of a subclass never matches a plain
    // RoomStruct; o itself must be non-null.
    if (javaClass != o.javaClass) return false

    o as RoomStruct

    // Properties are compared with Kotlin ==, which calls equals for objects, and the first
    // difference returns false.
    if (roomId != o.roomId) return false
    if (sid != o.sid) return false
    if (ownerUid != o.ownerUid) return false
    if (userCount != o.userCount) return false
    if (timeStamp != o.timeStamp) return false
    if (isLocked != o.isLocked) return false
    if (publicId != o.publicId) return false
    if (roomFlag != o.roomFlag) return false
    if (mHappyHourUserIdentity != o.mHappyHourUserIdentity) return false
    if (rectype != o.rectype) return false
    if (locSwitch != o.locSwitch) return false
    if (roomType != o.roomType) return false
    if (hasPkCover != o.hasPkCover) return false
    if (labelTypeId != o.labelTypeId) return false
    if (isInRoom != o.isInRoom) return false
    if (status != o.status) return false
    if (isHighlight != o.isHighlight) return false
    if (hasGiftBox != o.hasGiftBox) return false
    if (broadCastTime != o.broadCastTime) return false
    if (hotValue != o.hotValue) return false
    if (gameLabelId != o.gameLabelId) return false
    if (hasAuthenticated != o.hasAuthenticated) return false
    if (roomName != o.roomName) return false
    if (roomTopic != o.roomTopic) return false
    if (remark != o.remark) return false
    if (mHappyHourUrl != o.mHappyHourUrl) return false
    if (debugInfo != o.debugInfo) return false
    if (recommendTitle != o.recommendTitle) return false
    if (recommendDesc != o.recommendDesc) return false
    if (countryName != o.countryName) return false
    if (countryCode != o.countryCode) return false
    if (coverMidUrl != o.coverMidUrl) return false
    if (coverBigUrl != o.coverBigUrl) return false
    if (pkCoverUrl != o.pkCoverUrl) return false
    if (webUrl != o.webUrl) return false
    if (extraInfo != o.extraInfo) return false
    if (ownerLabel != o.ownerLabel) return false
    if (recommendType != o.recommendType) return false
    if (tabType != o.tabType) return false
    if (highlightCoverUrl != o.highlightCoverUrl) return false
    if (liveGameUrl != o.liveGameUrl) return false
    if (liveGamePic != o.liveGamePic) return false
    if (dispachedId != o.dispachedId) return false
    if (logExtra != o.logExtra) return false
    if (secretKey != o.secretKey) return false
    if (recReason != o.recReason) return false
    if (achieveLevel != o.achieveLevel) return false
    if (age != o.age) return false
    if (isOffLiveRoom != o.isOffLiveRoom) return false
    if (isPersistRoom != o.isPersistRoom) return false
    if (nationLabelFlag != o.nationLabelFlag) return false
    if (nationLabelName != o.nationLabelName) return false
    if (isOwnerInRoom != o.isOwnerInRoom) return false
    return true
}
