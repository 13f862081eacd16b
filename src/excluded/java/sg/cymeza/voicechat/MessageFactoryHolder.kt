/*
 * Wraps SDK message creation in a shared factory: createRequest passes its four arguments
 * unchanged to MessageSdk.createImMessage, wraps a non-null message in ImMessageItem and returns
 * null when the SDK gives none.
 */
package sg.cymeza.voicechat

import sg.ixvalin.sdk.message.datatype.ImMessage

object MessageFactoryHolder {
  @JvmField
  val factory: ImMessageFactory = ImMessageFactory()
  
    class ImMessageFactory : RequestFactory<MessageItem> {
        override fun createRequest(
            version: Long,
            selfDocumentTier: Byte,
            toTier: Byte,
            text1: String
        ): ClientStatus? {
            val msg: ImMessage? = MessageSdk.createImMessage(
                version,
                selfDocumentTier,
                toTier,
                text1
            )
            return if (msg != null) ImMessageItem(msg) else null
        }
  }
}
