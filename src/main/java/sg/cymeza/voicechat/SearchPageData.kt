/*
 * Carries a search page's type, its query text and a history flag; the last two may be null.
 */
package sg.cymeza.voicechat

data class SearchPageData (
    val pageType: Int,
    val searchContent: String?,
    val isHistory: Boolean?
)
