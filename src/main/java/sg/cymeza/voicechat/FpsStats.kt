package sg.cymeza.voicechat

/**
 * Running frame counters of the current sample window and the record of the current page that
 * the frame tracker fills and the collector reports.
 */
object FpsStats {
    @Volatile
    var intervalNanos: Long = 0L

    @Volatile
    var frameCount: Int = 0

    val record: FpsRecord = FpsRecord()
}
