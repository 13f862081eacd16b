/*
 * Scans a message list and, for each message of type 110, logs its content and scrolls the
 * timeline fragment to its last item.
 */
package sg.cymeza.voicechat;

import java.util.Iterator;
import java.util.List;

import sg.ixvalin.sdk.message.datatype.ImMessage;
import sg.dalvadex.live.imchat.chat.view.TimelineFragment;
import sg.dalvadex.live.imchat.timeline.TimeLineBaseFragment;

public final class ScrollToBottomRunnable implements Runnable {
   public final List messages;
   public final TimelineFragment fragment;

   public ScrollToBottomRunnable(List list, TimelineFragment fragment) {
      this.messages = list;
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      List list = this.messages;
      // A null list does nothing.
      if(list == null) {
         return;
      }

      Iterator iterator = list.iterator();
      while(iterator.hasNext()) {
         ImMessage message = (ImMessage)iterator.next();
         // The scroll runs once per matching message, so two matches call scrollToLast twice; a
         // non-ImMessage element throws ClassCastException.
         if(message.msgType == 110) {
            TimeLineBaseFragment baseFragment = this.fragment;
            AppLog.info(baseFragment.logTag, "message changed scrollToBottom content=" + message.content);
            baseFragment.scrollToLast();
         }
      }

   }
}
