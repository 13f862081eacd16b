package sg.cymeza.voicechat

import sg.ixvalin.sdk.message.datatype.ImMessage

/** Maps a message to its sender's uid. */
class ImMessageUidMapper : (ImMessage) -> Int {
    override fun invoke(message: ImMessage): Int = message.uid
}
