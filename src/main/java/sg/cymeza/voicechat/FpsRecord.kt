package sg.cymeza.voicechat

/** Frame-rate figures of one page: average, maximum and minimum fps, sample count and the samples. */
class FpsRecord : java.io.Serializable {
    var page: String = ""
    var avg: Float = 0f
    var max: Float = 0f
    var min: Float = 0f
    var col: Int = 0
    val entries: MutableList<Float> = ArrayList()

    override fun toString(): String = "FpsRecord(page=$page, avg=$avg, max=$max, min=$min, col=$col, entries=${entries.size})"
}
