/*
 * Models one mic position in a PK layout. A slot is either a user slot with that user's side, uid,
 * name, avatar and edit options, or an empty slot that holds only its mic number.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.exports.pk.GuestPkMicSide
import sg.dalvadex.live.pk.guest.base.GuestPkEditOption

sealed class PkMicSlot(val micNum: Int) {
    class UserSlot(
        var side: GuestPkMicSide,
        val num: Int,
        val uid: Int,
        val name: String,
        val avatar: String,
        var options: List<GuestPkEditOption>
    ) : PkMicSlot(num) {
        /**
         * Equality and the hash cover all six fields, including the mutable side and options, so
         * changing either one changes the slot's hash code.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UserSlot) return false

            if (side != other.side) return false
            if (num != other.num) return false
            if (uid != other.uid) return false
            if (name != other.name) return false
            if (avatar != other.avatar) return false
            if (options != other.options) return false

            return true
        }

        override fun hashCode(): Int {
            var result = side.hashCode()
            result = 31 * result + num
            result = 31 * result + uid
            result = 31 * result + name.hashCode()
            result = 31 * result + avatar.hashCode()
            result = 31 * result + options.hashCode()
            return result
        }

        override fun toString(): String {
            return "User(side=${side}, num=$num, uid=$uid, name=$name, avatar=$avatar, options=${options})"
        }
    }

    /**
     * There is no equals override, so two empty slots with the same mic number are equal only when
     * they are the same object.
     */
    class EmptySlot(micNum: Int) : PkMicSlot(micNum) {
        override fun toString(): String {
            return "Empty(micNum=$micNum)"
        }
    }
}
