/*
 * Holds a label's display values and compares labels by value across all four fields. Two null
 * fields count as equal, and a null field hashes as 0. name defaults to an empty string.
 */
package sg.cymeza.voicechat

/**
 * 专属标签
 *
 * @param name 标签名
 * @param nameColor 标签名颜色
 * @param iconUrl 标签图标
 */
class ExclusiveLabel(
    @JvmField val name: String? = "",
    @JvmField val nameColor: Int = -0x1,
    @JvmField val iconUrl: String? = null,
    @JvmField val labelBgUrl: String? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExclusiveLabel) return false

        if (name != other.name) return false
        if (nameColor != other.nameColor) return false
        if (iconUrl != other.iconUrl) return false
        if (labelBgUrl != other.labelBgUrl) return false

        return true
    }

    /**
     * Combines the same fields as equals with the multiplier 31, so labels that are equal hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + nameColor
        result = 31 * result + (iconUrl?.hashCode() ?: 0)
        result = 31 * result + (labelBgUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ExclusiveLabel(name='$name', nameColor=$nameColor, iconUrl=$iconUrl, labelBgUrl=$labelBgUrl)"
    }
}
