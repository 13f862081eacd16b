/*
 * Runnable that applies a new message list to a chat timeline. It first notes whether the view is
 * scrolled to the last item. If a focus message is set, it shows the new-message banner instead of
 * replacing the list; otherwise it sets the adapter's items and rechecks visible special messages.
 * If the view was at the bottom and no focus message was set, onFirstVisible runs afterwards.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

import kotlin.Unit;

import sg.dalvadex.live.imchat.chat.view.TimelineFragment;

public final class TimelineUpdateTask implements Runnable {
    public final TimelineFragment timeline;
    public final List messages;

    public TimelineUpdateTask(List messages, TimelineFragment timeline) {
        this.timeline = timeline;
        this.messages = messages;
    }

    @Override
    public final void run() {
        int firstVisible = TimelineFragment.SCROLL_STATE_IDLE;
        TimelineFragment timeline = this.timeline;

        LinearLayoutManager layoutManager = timeline.layoutManager;
        int lastVisible = layoutManager != null ? layoutManager.findLastVisibleItemPosition() : 0;

        MessageAdapter adapter = timeline.adapter;
        int totalCount = adapter != null ? adapter.getItemCount() : 0;

        // Measured before the list changes. With no layout manager and no adapter this is 0 == -1,
        // which is false.
        boolean atBottom = lastVisible == totalCount - 1;
        boolean hasSpecial = timeline.focusMessage != null;

        boolean shouldTriggerFirstVisible = atBottom && !hasSpecial;

        boolean handledSpecial = false;

        if (timeline.focusMessage != null) {
            View specialView = timeline.receiveNewMessageView;

            if (specialView == null) {
                // The banner is inflated from the stub on first use and reused afterwards; with no
                // stub it stays null, and the list is updated instead.
                ViewStub stub = timeline.newMessageStub;
                View inflated = stub != null ? stub.inflate() : null;
                timeline.receiveNewMessageView = inflated;
            }

            View view = timeline.receiveNewMessageView;
            if (view != null) {
                view.setVisibility(View.VISIBLE); // VISIBLE

                View.OnClickListener listener =
                        new TimelineClickListener(timeline);

                view.setOnClickListener(listener);

                Unit unit = Unit.INSTANCE;
                // Once the banner is shown, messages is not applied to the adapter in this run.
                handledSpecial = true;
            }
        }

        if (!handledSpecial) {
            LogFacade.info("IMConfigHelperUtil", "receive mesage");

            MessageAdapter adapter2 = timeline.adapter;
            if (adapter2 != null) {
                adapter2.setItems(messages);
            }

            timeline.checkVisibleSpecialMessage();
        }

        if (shouldTriggerFirstVisible) {
            timeline.onFirstVisible();
        }
    }
}
