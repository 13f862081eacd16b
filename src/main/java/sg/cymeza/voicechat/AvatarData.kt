/*
 * Holds an avatar id with four optional image URLs; hasUrl is true only when the id is positive
 * and at least one URL is non-empty.
 */
package sg.cymeza.voicechat

data class AvatarData(
    val id: Int,
    val bigUrl: String?,
    val midUrl: String?,
    val url: String?,
    val webpUrl: String?
) {
    fun hasUrl(): Boolean {
        if (id <= 0) {
            return false
        }
        if (bigUrl.isNullOrEmpty() && midUrl.isNullOrEmpty() && url.isNullOrEmpty() && webpUrl.isNullOrEmpty()) {
            return false
        }
        return true
    }
}
