/*
 * Satisfies StringLookup by handing image URL resolution to ImageUrlUtils.getSuitableImageUrl.
 */
package sg.cymeza.voicechat

class SuitableImageUrlProvider : StringLookup {
    override fun resolveImageUrl(url: String, preferredSize: Int): String {
        return ImageUrlUtils.getSuitableImageUrl(url, preferredSize)
    }
}
