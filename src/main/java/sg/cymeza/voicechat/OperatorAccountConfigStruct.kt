/*
 * Holds one operator account's display settings with value equality. equals compares all five
 * fields, and hashCode folds uid, avatar, nickName, deepLink and showType with multiplier 31 in
 * that order, so equal instances hash alike.
 */
package sg.cymeza.voicechat

class OperatorAccountConfigStruct(
    val uid: Int,
    val avatar: String,
    val showType: Int,
    val nickName: String,
    val deepLink: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OperatorAccountConfigStruct) return false
        if (uid != other.uid) return false
        if (avatar != other.avatar) return false
        if (nickName != other.nickName) return false
        if (deepLink != other.deepLink) return false
        return showType == other.showType
    }

    override fun hashCode(): Int {
        return (((uid * 31 + avatar.hashCode()) * 31 + nickName.hashCode()) * 31 + deepLink.hashCode()) * 31 + showType
    }

    override fun toString(): String {
        return "OperatorAccountConfigStruct(uid=$uid, avatar=$avatar, nickName=$nickName, deepLink=$deepLink, showType=$showType)"
    }
}
