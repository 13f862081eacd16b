/*
 * Key whose instances all equal each other, while hashCode and toString always throw
 * NullPointerException.
 */
package sg.cymeza.voicechat

class NullKey {
    override fun hashCode(): Int {
        throw NullPointerException()
    }

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is NullKey -> false
        else -> true
    }

    override fun toString(): String {
        throw NullPointerException()
    }
}
