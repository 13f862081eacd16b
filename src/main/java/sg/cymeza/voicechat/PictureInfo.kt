/*
 * Holds a picture's url and pixel size, mapped by Gson to the fields url, width and height.
 */
package sg.cymeza.voicechat

data class PictureInfo(
    @field:com.google.gson.annotations.SerializedName("url")
    private val url: String,
    @field:com.google.gson.annotations.SerializedName("width")
    private val width: Int,
    @field:com.google.gson.annotations.SerializedName("height")
    private val height: Int
)
