/*
 * Kotlin callback that takes a Boolean loading-more state and applies it to the fragment's refresh
 * layout, returning Unit. A null value is treated as false, and when the layout is null nothing is
 * updated.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import sg.cymeza.voicechat.common.refresh.MaterialRefreshLayout;
import sg.dalvadex.live.imchat.history.HomeChatHistoryFragment;

public final class LoadingMoreCallback implements Function1 {
   public final HomeChatHistoryFragment fragment;

   public LoadingMoreCallback(HomeChatHistoryFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final Object invoke(Object value) {
      Boolean loading = (Boolean) value;
      boolean isLoadingMore;
      if (loading != null) {
         isLoadingMore = loading;
      } else {
         isLoadingMore = false;
      }

      MaterialRefreshLayout layout = this.fragment.refreshLayout;
      if (layout != null) {
         layout.setLoadingMore(isLoadingMore);
      }

      return Unit.INSTANCE;
   }
}
