package sg.cymeza.voicechat

/** What a PK shows on one mic seat: the charm value of the user on it. */
open class SeatRequestCallback(val value: Int)

/** The per-seat PK info, as the seat views name it. */
typealias PkUserInfo = SeatRequestCallback
