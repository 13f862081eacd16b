/*
 * Removes the given messages from an upload manager. The in-flight element is dropped if its
 * message matches, and the first pending element with an equal message is removed from the queue.
 */
package sg.cymeza.voicechat;

import java.util.Iterator;
import java.util.List;

import sg.ixvalin.sdk.message.datatype.ImMessage;

public final class RemoveMessagesTask implements Runnable {
  public final List messages;
  public final UploadManager2 owner;

  public RemoveMessagesTask(UploadManager2 owner, List messages) {
    this.owner = owner;
    this.messages = messages;
  }

  @Override
  public final void run() {
    // A null or empty list does nothing, and null entries are skipped.
    if(messages != null && !messages.isEmpty()) {
      Iterator iterator = messages.iterator();


      while(iterator.hasNext()) {
        ImMessage msg = (ImMessage) iterator.next();
        if (msg != null) {
          // Matching uses ImMessage.equals, not identity.
          if (owner.uploadingElement != null && msg.equals(owner.uploadingElement.message)) {
            owner.uploadingElement = null;
          }

          UploadManager2.UploadingElement found = null;
          Iterator pending = owner.pendingQueue.iterator();

          // Only the first pending element with an equal message is removed; removal waits until
          // iteration ends to avoid a ConcurrentModificationException.
          while (pending.hasNext()) {
            UploadManager2.UploadingElement element = (UploadManager2.UploadingElement) pending.next();
            if (msg.equals(element.message)) {
              found = element;
              break;
            }
          }

          if (found != null){
            owner.pendingQueue.remove(found);
          }

          // Stops early once nothing is uploading or pending, since no later message can match.
          if(owner.pendingQueue.isEmpty() && owner.uploadingElement == null)
            break;
        }
      }
    }
  }
}
