/*
 * Tracks one message-sync request for an InstallSession and reports its progress, completion and
 * cancellation back to that session. On completion, a first-time instance passes the remaining
 * items to the session's listener together with a retry copy of itself. On cancellation, the added
 * and removed items go back into the session's own lists.
 */
package sg.cymeza.voicechat;

import java.util.List;

public final class MessageSyncTask implements ProgressCallback2 {
    public final InstallSession owner;
    public final List addedItems;
    public final List removedItems;
    public final boolean isRetry;
    public final long messageId;
    public final List remainingItems;

    public MessageSyncTask(long requestId, InstallSession apiConfig, List addedData, List removedData, List remainingData, boolean isRetry) {
        this.owner = apiConfig;
        this.addedItems = addedData;
        this.removedItems = removedData;
        this.messageId = requestId;
        this.isRetry = isRetry;
        this.remainingItems = remainingData;
    }

    @Override
    public void onProgress(int viewId) {
        this.owner.updateState(6, viewId, null, null, null, null, null);
    }

    @Override
    public void onComplete() {
        // Only a non-retry task notifies the listener. The copy it hands over has isRetry set to
        // true, so completing that copy does nothing and the notification cannot repeat.
        if (!this.isRetry) {
            this.owner.listenerProvider.get().onResult(this.remainingItems, new MessageSyncTask(this.messageId, this.owner, this.addedItems, this.removedItems, this.remainingItems, true));
        }

    }

    @Override
    public void onCancel() {
        // The batch's items are returned to the owner's pending lists before the state update so
        // that the update sees them.
        this.owner.addedItems.addAll(this.addedItems);
        this.owner.removedItems.addAll(this.removedItems);
        this.owner.updateState(5, 0, null, this.messageId, this.messageId, null, null);
    }
}
