/*
 * Holds one user's relation entry, with the mic index and invite flag left mutable; toString
 * prints the name PersonRelationBean rather than the class name.
 */
package sg.cymeza.voicechat

data class PersonRelation (
    val uid: Int,
    val avatar: String?,
    val frame: String?,
    val nickName: String?,
    val relation: Byte,
    val onLine: Boolean,
    var micIndex: Int,
    var hasInvited: Boolean,
) {
    override fun toString(): String =
        "PersonRelationBean(uid=$uid, avatar=$avatar, frame=$frame, nickName=$nickName, relation=$relation, " +
            "onLine=$onLine, micIndex=$micIndex, hasInvited=$hasInvited)"
}
