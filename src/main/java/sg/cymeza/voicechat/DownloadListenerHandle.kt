/*
 * Closing removes the callback from the manager's listener list, and does nothing if either one is
 * null.
 */
package sg.cymeza.voicechat

class DownloadListenerHandle(
    val manager: ListenerRegistry8?,
    val downLoadListener: FileDownloadCallback2
) : ResourceCloser {
    override fun close() {
        manager?.listeners?.remove(downLoadListener);
    }
}
