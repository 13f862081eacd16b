/*
 * Holds one user's profile as fourteen read-only properties with hand-written equals, hashCode and
 * toString. equals and hashCode both cover all fourteen properties, so two instances built from
 * the same values are equal and hash alike, which lets them serve as keys in hash-based
 * collections.
 */
package sg.cymeza.voicechat

class PersonUserData(
    val avatarUrl: String?,
    val frameUrl: String?,
    val photoWell: List<AlbumItem>,
    val nickName: kotlin.String?,
    val certStat: kotlin.Int,
    val displayId: kotlin.String?,
    val age:kotlin.Int,//年龄
    val gender:kotlin.String,
    val tag: kotlin.Int,
    val tagName:kotlin.String?,
    val signature:kotlin.String?,//个人签名
    val height:kotlin.String?,//身高
    val weight:kotlin.String?,//体重
    val voiceIntro:kotlin.String?//语音简介
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Since the class is final, this check matches only PersonUserData instances, which keeps
        // equals symmetric.
        if (other !is PersonUserData) return false

        if (avatarUrl != other.avatarUrl) return false
        if (frameUrl != other.frameUrl) return false
        // List equality: same size, same order, and each pair of AlbumItem equal by its own
        // equals.
        if (photoWell != other.photoWell) return false
        if (nickName != other.nickName) return false
        if (certStat != other.certStat) return false
        if (displayId != other.displayId) return false
        if (age != other.age) return false
        if (gender != other.gender) return false
        if (tag != other.tag) return false
        if (tagName != other.tagName) return false
        if (signature != other.signature) return false
        if (height != other.height) return false
        if (weight != other.weight) return false
        if (voiceIntro != other.voiceIntro) return false

        return true
    }

    override fun hashCode(): kotlin.Int {
        // Uses the usual 31-multiplier scheme: a null field contributes 0, Int fields are added
        // directly and overflow simply wraps, so it covers exactly the properties equals compares.
        var result = avatarUrl?.hashCode() ?: 0
        result = 31 * result + (frameUrl?.hashCode() ?: 0)
        result = 31 * result + photoWell.hashCode()
        result = 31 * result + (nickName?.hashCode() ?: 0)
        result = 31 * result + certStat
        result = 31 * result + (displayId?.hashCode() ?: 0)
        result = 31 * result + age
        result = 31 * result + gender.hashCode()
        result = 31 * result + tag
        result = 31 * result + (tagName?.hashCode() ?: 0)
        result = 31 * result + (signature?.hashCode() ?: 0)
        result = 31 * result + (height?.hashCode() ?: 0)
        result = 31 * result + (weight?.hashCode() ?: 0)
        result = 31 * result + (voiceIntro?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Fields are separated by spaces and absent strings print as "null"; tagName is the one
        // property not listed.
        return "PersonUserData " +
                "avatarUrl $avatarUrl " +
                "frame $frameUrl " +
                "photoWell $photoWell " +
                "nickName $nickName " +
                "certStat $certStat " +
                "displayId $displayId " +
                "age $age " +
                "gender $gender " +
                "tag $tag " +
                "signature $signature " +
                "height $height " +
                "weight $weight " +
                "voiceIntro $voiceIntro"
    }
}
