/*
 * Stateless value type: every instance equals every other and hashes by its class, and toString
 * prints a fixed line of default field values.
 */
package sg.cymeza.voicechat

class InPlayState {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is InPlayState
    }

    override fun hashCode(): Int {
        return InPlayState::class.java.hashCode()
    }

    override fun toString(): String {
        return "InPlay(mode=null, isMySideRoom=false, tips=null, leftSec=0, senderUid=0, senderName=null, senderAvatar=null)"
    }
}
