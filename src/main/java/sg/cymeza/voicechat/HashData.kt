/*
 * Pairs a hash with its stack text. Equality and hashing use only the hash, so entries with equal
 * hashes but different stacks count as one in sets.
 */
package sg.cymeza.voicechat

class HashData(val hash: String, val stacks: String) {
    override fun toString(): String {
        return "(hash='$hash', stacks='$stacks')"
    }

    override fun equals(param: Any?): Boolean {
        if (this === param) return true
        if (param == null || javaClass != param.javaClass) return false
        val other = param as HashData
        return hash == other.hash
    }

    override fun hashCode(): Int {
        return hash.hashCode()
    }
}
