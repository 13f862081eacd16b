/*
 * Called once per cursor row while the message list is rebuilt. A row whose id matches the target
 * is replaced by the target instance itself, and found is set when that happens.
 */
package sg.cymeza.voicechat

import android.database.Cursor
import kotlin.jvm.internal.Ref
import sg.ixvalin.sdk.message.datatype.ImMessage

class MessageCursorMapper(
    private val target: ImMessage,
    private val found: Ref.BooleanRef,
    private val messages: ArrayList<ImMessage>
) : (Cursor) -> Unit {
    override fun invoke(cursor: Cursor) {
        val built = DatabaseUtils.buildMessageFromCursor(cursor)
        if (built.id == target.id) {
            found.element = true
            messages.add(target)
        } else {
            messages.add(built)
        }
    }
}
