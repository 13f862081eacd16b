/*
 * Holds a numeric result code and an optional PostBanInfo. Two results are equal when the codes
 * match and the ban infos are equal or both null.
 */
package sg.cymeza.voicechat

class CommentFailResult(
    val resCode: Int,
    val banInfo: PostBanInfo?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommentFailResult) return false

        if (resCode != other.resCode) return false
        if (banInfo != other.banInfo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = resCode
        // A null banInfo adds 0, so resCode 5 with no ban info hashes to 155.
        result = 31 * result + (banInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CommentFailResult(resCode=$resCode, banInfo=$banInfo)"
    }
}
