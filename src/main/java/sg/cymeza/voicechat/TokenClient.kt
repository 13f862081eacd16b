/*
 * Holds the token URL, HTTP client and optional headers, plus a FollowDbUtils cache created for
 * each instance.
 */
package sg.cymeza.voicechat

class TokenClient(
    val tokenUrl: String,
    val okHttpClient: HttpClient,
    val headers: Map<String, String>?,
) {
    val cache = FollowDbUtils()
}
