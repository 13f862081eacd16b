/*
 * Copies the current post's uid to the clipboard as decimal text. When ClipboardHelper has no post
 * info, copyToClipboard receives null instead. It returns Unit to its Kotlin caller.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.post.list.struct.PostInfoStruct;

public final class PostUidReporter implements Function0 {
   public final ClipboardHelper owner;


   public PostUidReporter(ClipboardHelper clip) {

      this.owner = clip;
   }

   @Override
   public final Object invoke() {
      ClipboardHelper helper = this.owner;
      PostInfoStruct info = helper.getPostInfo();
      String uidText;
      if (info != null) {
         uidText = Integer.valueOf(info.getPostUid()).toString();
      } else {
         uidText = null;
      }

      ClipboardHelper.copyToClipboard(uidText);
      return Unit.INSTANCE;
   }
}
