package sg.cymeza.voicechat

/**
 * Fields bind to the JSON keys url, width and height. All three are private.
 */
data class PictureInfo(
    @field:JsonField("url")
    private val url: String,
    @field:JsonField("width")
    private val width: Int,
    @field:JsonField("height")
    private val height: Int
)
