/*
 * Holds a chat ID, a parcelable message and a success flag, all printed by toString.
 */
package sg.cymeza.voicechat

import android.os.Parcelable

class SendMsgResult(val chatId: Long, val message: Parcelable, val success: Boolean) {

    override fun toString(): String {
        return "SendMsgResult(chatId=$chatId, success=$success, message=$message)"
    }
}
