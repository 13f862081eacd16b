/*
 * Pairs a page id with its page URL, which may be null.
 */
package sg.cymeza.voicechat

data class PageUrlTag(
    val pageId: String,
    val pageUrl: String?
)
