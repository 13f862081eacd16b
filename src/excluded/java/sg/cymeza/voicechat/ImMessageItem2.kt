/*
 * Exposes an ImMessage, through ImMessageItemBase, as a MessageListItem.
 */
package sg.cymeza.voicechat

import sg.ixvalin.sdk.message.datatype.ImMessage

class ImMessageItem2(message: ImMessage) : ImMessageItemBase(message), MessageListItem
