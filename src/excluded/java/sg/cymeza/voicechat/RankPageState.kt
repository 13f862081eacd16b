/*
 * A page state carrying an UploadPushPayload, always passing 0 to PageState.
 */
package sg.cymeza.voicechat

class RankPageState(
    val data: UploadPushPayload
) : PageState(0)
