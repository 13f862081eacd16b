/*
 * Drops uploads for the given chat ids from an UploadManager2. For each id it clears the current
 * uploading element if its message belongs to that chat, and removes a matching element from the
 * pending queue. Null or zero ids are skipped, and a null or empty list does nothing.
 */
package sg.cymeza.voicechat;

import java.util.List;

public final class ChatRemovalTask implements Runnable {
    public final UploadManager2 manager;
    public final List chatIds;
    public ChatRemovalTask(UploadManager2 manager, List chatIds) {
        this.manager = manager;
        this.chatIds = chatIds;
    }

    @Override
    public final void run() {

        List chatids = chatIds;
        if (chatids != null && !chatids.isEmpty()) {
            for (Long chatId : (List<Long>) this.chatIds) {
                if (chatId != null && chatId.longValue() != 0L) {
                    UploadManager2.UploadingElement uploadingElement = manager.uploadingElement;
                    UploadManager2.UploadingElement found = null;
                    if (uploadingElement != null && manager.uploadingElement.message.chatId == chatId.longValue()) {
                        manager.uploadingElement = null;
                    }
                    // Keeps the last match, so each id removes at most one queued element per run;
                    // removal waits until the scan ends.
                    for (UploadManager2.UploadingElement element : manager.pendingQueue) {
                        if (element.message.chatId == chatId.longValue()) {
                            found = element;
                        }
                    }
                    if (found != null) {
                        manager.pendingQueue.remove(found);
                    }
                    if (manager.pendingQueue.isEmpty() && manager.uploadingElement == null) {
                        return;
                    }
                }
            }
        }
    }
}
