package sg.cymeza.voicechat;

import androidx.recyclerview.widget.RecyclerView;

import sg.dalvadex.live.component.chat.ChatPanelPortrait;

public final class ChatScrollListener extends RecyclerView.OnScrollListener {
	public final ChatPanelPortrait panel;
	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		// Acts only when scrolling has stopped (state 0) at the bottom, where the list cannot
		// scroll further down.
		if ((newState != 0) || (recyclerView.canScrollVertically(1))) {
			return;
		}
		if (this.panel.listContainer != null) {
			// 4 is View.INVISIBLE; the unread count resets along with it.
			this.panel.listContainer.setVisibility(4);
			this.panel.unreadCount.set(0);
		}
		this.panel.touching = false;
		this.panel.lastTouchTime = 0;
	}

	public ChatScrollListener(ChatPanelPortrait panel) {
		super();
		this.panel = panel;
	}
}
