/*
 * Holds a room theme's atmosphere settings with value semantics. equals, hashCode and toString
 * cover the same ten properties, so two instances are equal only when every one of them matches.
 * Five of these come from the constructor. attribute, specialType, voiceUids and customStatus are
 * always left at their defaults in this class, and fromPush is the only property that can change
 * after construction.
 */
package sg.cymeza.voicechat

class MultiRoomThemeAtmosphereStruct(
    val customType: Int = 0,
    val frameUrl: String? = "",
    val musicUrl: String? = "",
    val headUrl: String? = "",
    val dynThemeUrl: List<String> = emptyList()
) {
    val attribute: Int = 0
    val specialType: Int = 0
    val voiceUids: List<Int> = emptyList()
    /**
     * fromPush can change yet is part of equals and hashCode, so setting it changes the hash of an
     * instance that is already used as a key or set element.
     */
    var fromPush: Boolean = false
    val customStatus: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MultiRoomThemeAtmosphereStruct) return false

        if (customType != other.customType) return false
        if (attribute != other.attribute) return false
        if (specialType != other.specialType) return false
        if (frameUrl != other.frameUrl) return false
        if (musicUrl != other.musicUrl) return false
        if (headUrl != other.headUrl) return false
        if (dynThemeUrl != other.dynThemeUrl) return false
        if (voiceUids != other.voiceUids) return false
        if (fromPush != other.fromPush) return false

        return customStatus == other.customStatus
    }

    override fun hashCode(): Int {
        var result = customType
        result = 31 * result + attribute
        result = 31 * result + specialType
        // For a String? this is Kotlin's nullable hashCode extension, which gives 0 for null, so
        // null URLs hash without throwing.
        result = 31 * result + frameUrl.hashCode()
        result = 31 * result + musicUrl.hashCode()
        result = 31 * result + headUrl.hashCode()
        result = 31 * result + dynThemeUrl.hashCode()
        result = 31 * result + voiceUids.hashCode()
        result = 31 * result + fromPush.hashCode()
        // Fields are folded in the same order that equals compares them, each step multiplying the
        // running result by 31, so any change in field order changes every hash.
        result = 31 * result + customStatus
        return result
    }

    override fun toString(): String {
        return "MultiRoomThemeAtmosphereStruct(customType=$customType, attribute=$attribute, specialType=$specialType, frameUrl=$frameUrl, musicUrl=$musicUrl, headUrl=$headUrl, dynThemeUrl=$dynThemeUrl, voiceUids=$voiceUids, fromPush=$fromPush, customStatus=$customStatus)"
    }
}
