/*
 * Resets paging to the first page and searches users by the session id.
 */
package sg.cymeza.voicechat

suspend fun SearchResultUserViewModel.setSessionCoroutine(sessionId: String) {
    pageIndex = 0
    keyword = sessionId
    fetchSearchUser(0, sessionId)
}
