/*
 * Immutable outcome of a dispatch: a DispatchResultType, a numeric code, an error text and a
 * needGoHome flag that defaults to false. Equality and hashing cover all four fields, so results
 * that differ only in the flag are distinct.
 */
package sg.cymeza.voicechat

import sg.evreria.al.deeplink.dispatch.data.DispatchResultType

class DispatchResult(
    val type: DispatchResultType,
    val code: Int,
    val error: String = "",
    val needGoHome: Boolean = false
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DispatchResult) return false

        if (type != other.type) return false
        if (code != other.code) return false
        if (error != other.error) return false
        if (needGoHome != other.needGoHome) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + code
        result = 31 * result + error.hashCode()
        // The flag adds 1 or 0 as the last step of the multiply-by-31 chain.
        result = 31 * result + (if (needGoHome) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "DispatchResult(type=$type, code=$code, error=$error, needGoHome=$needGoHome)"
    }
}
