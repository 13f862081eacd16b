package sg.cymeza.voicechat

/** A mic seat in a guest PK room: empty, or held by a user. */
sealed class GuestSeat {
    abstract val micNum: Int
    abstract val isMainSeat: Boolean

    /** A seat someone sits on, shown with their avatar. */
    interface Occupied {
        val avatarUrl: String
    }

    data class EmptySeat(override val micNum: Int, override val isMainSeat: Boolean) : GuestSeat()

    data class UserSeat(
        override val micNum: Int,
        override val isMainSeat: Boolean,
        val uid: Int,
        val displayName: String,
        val avatar: String
    ) : GuestSeat(), Occupied {
        override val avatarUrl: String
            get() = avatar
    }
}
