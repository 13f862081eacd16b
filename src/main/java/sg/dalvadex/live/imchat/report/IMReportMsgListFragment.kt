/*
 * Serves as the message timeline on the report screen, inheriting its loading and display from
 * TimeLineBaseFragment. Every timeline and file-transfer callback shown here is overridden with an
 * empty body, so message updates, replacements, inserts, prepends, sends, status changes, clears
 * and file events that reach this class trigger no handling of their own.
 */
package sg.dalvadex.live.imchat.report

import sg.ixvalin.sdk.message.datatype.ImFileMessage
import sg.ixvalin.sdk.message.datatype.ImMessage
import sg.dalvadex.live.imchat.timeline.TimeLineBaseFragment

class IMReportMsgListFragment : TimeLineBaseFragment() {

    override fun onMessagesUpdated(messages: List<ImMessage>) {
        // do nothing
    }

    override fun onMessagesReplaced(
        messages: List<ImMessage>,
        replacement: List<ImMessage>
    ) {
        // do nothing
    }

    override fun onMessageInserted(
        index: Long,
        message: ImMessage?,
        messages: List<ImMessage>?
    ) {
        // do nothing
    }

    override fun onMessagesPrepended(messages: List<ImMessage>) {
        // do nothing
    }

    override fun onMessageSent(message: ImMessage) {
        // do nothing
    }

    override fun onMessageStatusChanged(
        index: Long,
        message: ImMessage?,
        i: Int,
        messages: List<ImMessage>?,
    ) {
        // do nothing
    }

    override fun onMessagesCleared(messages: List<ImMessage>) {
        // do nothing
    }

    override fun onFileSending(imFileMessage: ImFileMessage) {
        // do nothing
    }

    override fun onFileUploaded(imFileMessage: ImFileMessage) {
        // do nothing
    }

    override fun onFileFailed(imFileMessage: ImFileMessage) {
        // do nothing
    }
}
