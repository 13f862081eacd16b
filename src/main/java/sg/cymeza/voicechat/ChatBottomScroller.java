/*
 * Scrolls the portrait chat list to its last message once the RecyclerView item animations finish.
 * When PerformanceHelper reports downgrade, it jumps straight to the end. Otherwise, when more
 * than ten items lie below the last visible one, it first jumps near the end and then
 * smooth-scrolls. Afterwards it hides the placeholder view if one was given and resets the panel's
 * last touch time to zero.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import sg.dalvadex.live.component.chat.ChatPanelPortrait;
import sg.dalvadex.live.widget.LinearLayoutManagerWrapper;

public final class ChatBottomScroller implements RecyclerView.ItemAnimator.ItemAnimatorFinishedListener {
    public final ChatPanelPortrait chatPanel;
    public final LiveMagsAdapter adapter;
    public final RecyclerView recyclerView;
    public final LinearLayoutManagerWrapper layoutManager;
    public final LinearLayout placeholderView;

    public ChatBottomScroller(ChatPanelPortrait chatPanelPortrait, LiveMagsAdapter stringAdapter,
                              RecyclerView recyclerViewList, LinearLayoutManagerWrapper layoutManagerWraper, LinearLayout placeHolderView) {
        chatPanel = chatPanelPortrait;
        adapter = stringAdapter;
        recyclerView = recyclerViewList;
        layoutManager = layoutManagerWraper;
        placeholderView = placeHolderView;
    }

    @Override
    public final void onAnimationsFinished() {
        ChatPanelPortrait chatPanel = ChatBottomScroller.this.chatPanel;
        int count = adapter.messages.size();
        // With an empty message list this is -1, and it is passed to the scroll calls as is.
        int lastIndex = count - 1;
        LogFacade.info("ChatPanelPortrait", "tryToBottom(), bottomIndex=" + lastIndex);
        RecyclerView recyclerView = ChatBottomScroller.this.recyclerView;
        if (PerformanceHelper.isDowngradeEnabled()) {
            int bottomIndex = lastIndex;
            LogFacade.info("ChatPanelPortrait", "tryToBottom(), lowEndDevice, bottomIndex=" + bottomIndex);
            recyclerView.scrollToPosition(bottomIndex);
        } else {
            // If no item is visible this is RecyclerView.NO_POSITION (-1), which widens the gap
            // and can force the jump.
            int lastVisibleIndex = layoutManager.findLastVisibleItemPosition();
            LogFacade.info("ChatPanelPortrait", "tryToBottom(), bottomIndex=" + lastIndex + ", lastVisibleIndex=" + lastVisibleIndex);
            // jump close to the bottom first so the animated scroll stays short
            if (lastIndex - lastVisibleIndex > 10) {
                recyclerView.scrollToPosition(count - 11);
            }
            LogFacade.info("ChatPanelPortrait", "tryToBottom(), with animation, bottomIndex=" + lastIndex);
            recyclerView.smoothScrollToPosition(lastIndex);
        }
        if (placeholderView != null) {
            View placeholder = placeholderView;
            placeholder.setVisibility(LinearLayout.INVISIBLE);
        }
        chatPanel.setLastTouchTime(0L);
    }
}
