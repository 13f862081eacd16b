/*
 * Parses the string as an integer seat index and passes it to the seat reporter from RoomAccessor,
 * if one exists.
 */
package sg.cymeza.voicechat

class SeatIndexCallback : (String) -> Unit {
    override operator fun invoke(s: String) {
        // Non-numeric input throws NumberFormatException before the reporter is looked up.
        val seatIndex = s.toInt()
        val seatReporter: SeatReportHandler? = RoomAccessor.getSeatReporter()
        if (seatReporter != null) {
            seatReporter.setSeatIndex(seatIndex)
        }
    }
}
