/*
 * Response holder with a code, status, message, success flag and an optional list of strings.
 */
package sg.cymeza.voicechat.webcache.core.webpreload.models

data class LinkInfo(
    val code: Int,
    val status: Int,
    val `data`: List<String>?,
    val msg: String,
    val success: Boolean
)
