/*
 * Declares the callbacks through which swipe gestures on RecyclerView rows report their outcome
 * and direction.
 */
package sg.cymeza.voicechat

import androidx.recyclerview.widget.RecyclerView

import sg.dalvadex.live.imchat.manager.SwipeDirection

interface SwipeCallback {
    fun onItemSwiped(viewHolder: RecyclerView.ViewHolder, direction: SwipeDirection)

    fun onSwipeStateChanged(viewHolder: RecyclerView.ViewHolder, direction: SwipeDirection)

    fun onSwipeDirectionSelected(direction: SwipeDirection)
}
