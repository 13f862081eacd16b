/*
 * Resets a chat panel's unread and touch state once scrolling stops at the bottom of the list.
 */
package sg.cymeza.voicechat;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import sg.dalvadex.live.component.chat.ChatPanelPortrait;

public final class ChatScrollListener extends RecyclerView.OnScrollListener {
	public final ChatPanelPortrait panel;
	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		// State 0 is RecyclerView.SCROLL_STATE_IDLE. canScrollVertically(1) returning false means
		// the list cannot move further down; any other case returns early.
		if ((newState != 0) || (recyclerView.canScrollVertically(1))) {
			return;
		}
		if (this.panel.getListContainer() != null) {
			this.panel.getListContainer().setVisibility(View.INVISIBLE);
			this.panel.getUnreadCount().set(0);
		}
		this.panel.setTouching(false);
		this.panel.setLastTouchTime(0);
	}

	public ChatScrollListener(ChatPanelPortrait panel) {
		super();
		this.panel = panel;
	}
}
