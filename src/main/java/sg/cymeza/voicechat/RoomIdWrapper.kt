package sg.cymeza.voicechat

/** A value read from a heap dump: an object id (0 for null) or a primitive. */
sealed class RoomIdWrapper {
    data class ObjectIdValue(val value: Long) : RoomIdWrapper() {
        fun isNull(): Boolean = value == 0L
    }

    data class LongValue(val value: Long) : RoomIdWrapper()

    data class IntValue(val value: Int) : RoomIdWrapper()

    data class BooleanValue(val value: Boolean) : RoomIdWrapper()
}
