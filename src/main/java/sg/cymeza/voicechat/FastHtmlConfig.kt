/*
 * Holds value-compared settings for fast HTML: an enable flag plus inclusion and exclusion lists.
 * The only constructor builds a disabled config with both lists empty. equals and hashCode compare
 * all three fields, so any two default instances are equal.
 */
package sg.cymeza.voicechat

public class FastHtmlConfig {
    public val fastHtmlEnable: Boolean
    public val htmlInclusion: List<String>
    public val htmlExclusion: List<String>

    constructor() {
        val htmlInclusion = emptyList<String>()
        this.fastHtmlEnable = false
        this.htmlInclusion = htmlInclusion
        // Both lists refer to the same empty list instance.
        this.htmlExclusion = this.htmlInclusion
    }

    public override fun toString(): String {
        return "FastHtmlConfig(fastHtmlEnable=${fastHtmlEnable}, htmlInclusion=${htmlInclusion}, htmlExclusion=${htmlExclusion})"
    }

    public override fun hashCode(): Int {
        // Each field is folded into a running hash: the flag first, then each list's hash, each
        // step multiplying by 31.
        var prime: Int = 31
        var result: Int = fastHtmlEnable.hashCode()
        result = result * prime + htmlInclusion.hashCode()
        result = result * prime + htmlExclusion.hashCode()
        return result
    }

    public override
    operator fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is FastHtmlConfig) {
            return false
        }
        if (this.fastHtmlEnable != other.fastHtmlEnable) {
            return false
        }
        if (this.htmlInclusion != other.htmlInclusion) {
            return false
        }
        if (this.htmlExclusion != other.htmlExclusion) {
            return false
        }
        return true
    }
}
