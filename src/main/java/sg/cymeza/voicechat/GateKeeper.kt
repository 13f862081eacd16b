/*
 * Immutable pair of a name and a flag with value equality: two instances are equal only when both
 * key and enable match, and the hash mixes the key's hash with 1 or 0.
 */
package sg.cymeza.voicechat

class GateKeeper {
    @JvmField
    val key: String
    @JvmField
    val enable: Boolean

    constructor(name: String, enable: Boolean)
    {
        this.key = name
        this.enable = enable
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is GateKeeper) {
            return false
        }
        if (key != other.key) {
            return false
        }
        return enable == other.enable
    }

    override fun hashCode(): Int {
        // For example, a key hash of 5 with enable true gives 5 * 31 + 1 = 156.
        return key.hashCode() * 31 + (if (enable) 1 else 0)
    }

    override fun toString(): String {
        return "GateKeeper(name=$key, value=$enable)"
    }
}
