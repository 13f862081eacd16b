/*
 * Splits each touch on the chat panel between the panel's own list scrolling and an outer touch
 * listener stored on the panel. Every event first notifies any ChatPanelController that a touch
 * happened outside it, then reaches handleListScroll. The outer listener only sees events when the
 * current room is not the user's own and the last drag record's second value is non-zero. Five
 * fields carry gesture state between calls, so events must arrive one sequence at a time and in
 * order; forwarded events may have their action rewritten in place.
 */
package sg.cymeza.voicechat;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import sg.dalvadex.live.component.chat.ChatPanelPortrait;
import sg.dalvadex.live.room.RoomHelper;

public final class ChatPanelTouchListener2 implements View.OnTouchListener {
    /**
     * Minimum upward travel in pixels, scaled for the display, before a gesture counts as moved
     * up.
     */
    public final float touchSlop;

    /**
     * Raw Y at the gesture's start; every move is compared against it, not against the previous
     * event.
     */
    public float lastY;
    /**
     * True between gestures. It starts true so the first event is handled as a gesture start.
     */
    public boolean touchEnded;
    /**
     * Set when the finger first travels downward before any upward move past the slop. Such a
     * gesture is then withheld from the outer listener.
     */
    public boolean pullUpFirst;
    /**
     * Makes sure the synthetic UP for a pullUpFirst gesture is sent only once.
     */
    public boolean pullUpDispatched;
    /**
     * Stays set for the rest of the gesture, so a later downward drift cannot turn it into
     * pullUpFirst.
     */
    public boolean movedUp;
    public final ChatPanelPortrait panel;

    public ChatPanelTouchListener2(ChatPanelPortrait chatPanelPortrait) {
        this.panel = chatPanelPortrait;
        this.touchEnded = true;
        this.touchSlop = (float)ViewConfiguration.get(((ActivityWrapper)this.panel.view).getContext()).getScaledTouchSlop();
    }

    @Override
    public final boolean onTouch(View v, MotionEvent e) {
        LogFacade.info("ChatPanelPortrait", "onTouch.enter: event=" + e);
        ChatPanelController chatPanelController = ((ActivityWrapper)this.panel.view).getComponent().find(ChatPanelController.class);
        if (chatPanelController != null) {
            chatPanelController.onTouchOutside();
        }
        if (!RoomHelper.getSessionState().isMyRoom()) {
            try {
                // A second value of 0 keeps the event inside the panel and returns false.
                if (panel.getLastDragRecord().second == 0) {
                    LogFacade.debug("ChatPanelPortrait", "onTouch: fromScrollBottom  " + e.getAction() + "，ignore dispatcher outside!");
                    ChatPanelPortrait.handleListScroll(panel, e);
                    return false;
                } else {
                    ChatPanelPortrait.handleListScroll(panel, e);
                    if (!this.touchEnded && e.getAction() == MotionEvent.ACTION_MOVE) {
                        // Example with a slop of 16: lastY 500 and rawY 480 give 20 > 16, so
                        // movedUp is set. rawY 505 instead gives a downward 5 > 0 and sets
                        // pullUpFirst, unless movedUp is already set.
                        if (this.lastY - e.getRawY() > this.touchSlop) {
                            this.movedUp = true;
                        } else if (e.getRawY() - this.lastY > 0.0F && !this.pullUpFirst && !this.movedUp) {
                            this.pullUpFirst = true;
                        }

                        if (this.pullUpFirst) {
                            LogFacade.info("ChatPanelPortrait", "onTouch: move pullUpFirst");
                            if (!this.pullUpDispatched) {
                                if (this.panel.touchListener != null) {
                                    // The action is changed to UP in place so the outer listener
                                    // ends its own gesture. Later moves of this gesture return
                                    // false before reaching it.
                                    e.setAction(MotionEvent.ACTION_UP);
                                    this.panel.touchListener.onTouch(v, e);
                                }
                                this.pullUpDispatched = true;
                                return false;
                            } else {
                                return false;
                            }
                        }
                    }

                    // Parsed as (gesture ended and MOVE) or DOWN, so a gesture whose first event
                    // is a MOVE is treated like one that began with DOWN.
                    if (this.touchEnded && e.getAction() == MotionEvent.ACTION_MOVE || e.getAction() == MotionEvent.ACTION_DOWN) {
                        this.lastY = e.getRawY();
                        LogFacade.info("ChatPanelPortrait", "onTouch: down current :" + e.getRawY() + "  lastY is " + this.lastY);
                        // The outer listener is given a DOWN at the start position, then the event
                        // is turned back into a MOVE for the dispatch below. It therefore receives
                        // DOWN followed by MOVE.
                        e.setAction(MotionEvent.ACTION_DOWN);
                        if (this.panel.touchListener != null) {
                            this.panel.touchListener.onTouch(v, e);
                        }
                        e.setAction(MotionEvent.ACTION_MOVE);
                    }

                    // Falls back to the current position if no start was recorded.
                    if (this.lastY == 0.0F) {
                        this.lastY = e.getRawY();
                    }

                    // A real UP or a CANCEL (3) ends the gesture; DOWN has become MOVE by now.
                    this.touchEnded = e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL;
                    if (this.panel.touchListener != null) {
                        LogFacade.info("ChatPanelPortrait", "onTouch: dispatch event outside(ILiveRoomSwitcher), e=" + e);
                        this.panel.touchListener.onTouch(v, e);
                    }

                    // At the end of a gesture the flags are cleared for the next one. A
                    // pullUpFirst gesture also reports false for its final event.
                    if (this.touchEnded) {
                        LogFacade.info("ChatPanelPortrait", "onTouch: move up");
                        if (this.pullUpFirst) {
                            this.pullUpFirst = false;
                            this.movedUp = false;
                            this.pullUpDispatched = false;
                            return false;
                        }

                        this.movedUp = false;
                        this.pullUpDispatched = false;
                    }

                    // True marks the event as consumed by this listener.
                    return true;
                }
            } catch (Exception e2) {
                // Any exception drops back to list scrolling alone and leaves the event
                // unconsumed.
                LogFacade.warn("ChatPanelPortrait", "onTouch throws exception", e2);
                ChatPanelPortrait.handleListScroll(panel, e);
                return false;
            }
        }
        // In the user's own room, events are never passed outward.
        ChatPanelPortrait.handleListScroll(panel, e);
        return false;
    }
}
