/*
 * Wraps a BGReportTipMessage as a message item that copies attached events into it.
 */
package sg.cymeza.voicechat

import sg.ixvalin.sdk.message.datatype.ImMessage
import sg.dalvadex.live.imchat.datatypes.BGReportTipMessage

class BGReportTipMessageWrapper(private val obj: BGReportTipMessage) :
    VNumberProcessListener, ImMessageItemBase(obj) {
    override fun attach(other: EventWrapper) {
        // Both casts throw ClassCastException unless other is an ImMessageItem holding an
        // ImMessage.
        val mMessage = (other as ImMessageItem).message as ImMessage
        obj.copyByYYClient(mMessage)
    }

}
