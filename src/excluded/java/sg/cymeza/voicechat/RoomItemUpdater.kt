/*
 * Filters the list items in a visible position range and reports each one to the shared
 * ThemeListTracker once. It runs only when the tracker's reportEnabled is true and the
 * RecyclerView's adapter is a VisibleItemsAdapter. Items with positive ids are then sorted by type
 * into session, chat message and group cases. The tracker's reportedItems map decides what is
 * skipped. For group items, this code writes each reported group id into that map itself.
 */
package sg.cymeza.voicechat

import androidx.recyclerview.widget.RecyclerView
import sg.ixvalin.sdk.message.datatype.ChatMessage

class RoomItemUpdater(
    val state: ThemeListTracker,
    val recyclerView: RecyclerView
) : Function2<Int, Int, Unit> {

    override fun invoke(first: Int, last: Int) {
        val tracker = state
        // With reporting off, the adapter is never queried.
        if (!tracker.reportEnabled) {
            return
        }
        val adapter = recyclerView.adapter
        // Any other adapter type makes the call a no-op.
        if (adapter is VisibleItemsAdapter) {
            val visibleItems = adapter.getVisibleItems(first, last)
            val items = ArrayList<ListItem>()
            for (item in visibleItems) {
                // Items whose id is zero or negative are dropped. The cast throws
                // ClassCastException if the adapter returns something other than a ListItem.
                if ((item as ListItem).itemId() > 0L) {
                    items.add(item)
                }
            }
            adapter.x()
            val chatUids = ArrayList<Int>()
            val sessionUids = ArrayList<Int>()
            val chatTypes = ArrayList<Int>()
            for (item in items) {
                // The Long id is truncated to Int before it is used as the key into reportedItems.
                val id = item.itemId().toInt()
                val reported = tracker.reportedItems
                // skip items that were already reported
                if (reported[id] != null) {
                    continue
                }
                when (item) {
                    is SessionItem -> {
                        val uid = item.message.uid
                        sessionUids.add(uid)
                        // chatTypes.toString() passes the types gathered so far in this call. For
                        // example, it is "[1, 2]" after two chat items, or "[]" if none came
                        // first.
                        tracker.report(id, item, tracker.source, "", "", "", uid.toString(), chatTypes.toString())
                    }
                    is ChatMessageItem -> {
                        val message: ChatMessage = item.message
                        val extra = ExtraParser.parse(message.extra.raw()).json
                        // Highlight is "1" only when the extra JSON has "hg" equal to "1". A null
                        // JSON or any other value gives "0".
                        val highlight = if ("1" == extra?.optString("hg")) "1" else "0"
                        val uid = message.uid
                        chatUids.add(uid)
                        // The type is appended before reporting, so the list sent with this item
                        // already includes its own entry.
                        chatTypes.add(if (item.isSecondary) 2 else 1)
                        tracker.report(
                            id, item, tracker.source, id.toString(), highlight, "1",
                            uid.toString(), chatTypes.toString()
                        )
                    }
                    is GroupItem -> {
                        // A null group, a null group list or a null value reports nothing.
                        val groups = item.group?.chatGroups?.value
                        if (groups != null) {
                            for (info in groups) {
                                // Group ids share the reportedItems key space with item ids, so a
                                // group repeated in the list or seen in a later call is reported
                                // once.
                                if (reported[info.groupId] == null) {
                                    tracker.report(
                                        info.groupId, item, tracker.source, info.groupId.toString(),
                                        "", "2", "0", "1"
                                    )
                                    reported[info.groupId] = item
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
