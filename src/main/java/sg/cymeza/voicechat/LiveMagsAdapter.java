/*
 * RecyclerView adapter for live-room chat messages with a header row at position 0, so message k
 * is at adapter position k+1. Messages live in a CopyOnWriteArrayList. The synchronized mutators
 * filter the input, change the list, and then send the matching notify call with that one-row
 * offset. View types and binding read the same list with the same offset.
 */
package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import sg.dalvadex.live.abconfig.RotyLiveSettings;

public class LiveMagsAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Passed to every bound message row; it stays null until the owner assigns it.
     */
    public ConfigMarker listener;
    public final CopyOnWriteArrayList<LiveVideoMsg> messages;

    public LiveMagsAdapter(Context context) {
        this.context = context;
        this.messages = new CopyOnWriteArrayList<>();
        RotyLiveSettings.INSTANCE.newUserLiveOptimize();
    }

    /**
     * Filtering applies only in room type 60. There, messages of types 1, -56, 0 and 37 are kept
     * and all others are dropped.
     */
    public static boolean isFiltered(LiveVideoMsg liveVideoMsg) {
        return RoomDataManager.getInstance().getRoomType() == 60 && liveVideoMsg.getType() != 1 && liveVideoMsg.getType() != -56 && liveVideoMsg.getType() != 0 && liveVideoMsg.getType() != 37;
    }

    public final synchronized void replaceLastOrAdd(LiveVideoMsg liveVideoMsg) {
        if (isFiltered(liveVideoMsg)) {
            return;
        }
        if (this.messages.isEmpty()) {
            addMessage(liveVideoMsg);
        } else {
            // Replaces the newest message in place. E.g. with 3 messages, index 2 changes, which
            // is adapter row 3 because of the header.
            this.messages.set(this.messages.size() - 1, liveVideoMsg);
            notifyItemChanged(this.messages.size());
        }
    }

    /** The first commit has no row factory; every row, the header included, is a plain message row. */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NormalMessageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.live_msg_item, parent, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final long getItemId(int position) {
        // The id is the position itself, header included, so an id follows the row rather than the
        // message.
        return position;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemViewType(int i) {
        LogHelper.log("getItemViewType: position=", i, "LiveVideoMagsAdapter");
        // position 0 is the header
        if (i == 0) {
            return -100;
        }
        // Position i maps to list index i-1; a position past the list throws
        // IndexOutOfBoundsException.
        LiveVideoMsg liveVideoMsg = this.messages.get(i - 1);
        if (liveVideoMsg == null) {
            LogFacade.error("LiveVideoMagsAdapter", "getItemViewType: null msg item. postition=" + i + " msgs=" + this.messages.size());
            // A null entry falls back to view type 1 and logs the list size.
            return 1;
        }
        return liveVideoMsg.getType();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        BaseRoomViewHolder holder = (BaseRoomViewHolder) viewHolder;
        if (getItemViewType(i) == -100) {
            LogFacade.info("LiveVideoMagsAdapter", "onBindViewHolder: type=-100, bind header");
            // The header is bound with no listener and no message.
            holder.bind(null, null);
            return;
        }
        LiveVideoMsg liveVideoMsg = this.messages.get(i - 1);
        LogFacade.debug("LiveVideoMagsAdapter", "onBindViewHolder: type=" + liveVideoMsg.type + ",msg=" + liveVideoMsg.msg + ", position " + holder.getBindingAdapterPosition());
        holder.bind(this.listener, liveVideoMsg);
    }

    public synchronized void addMessage(LiveVideoMsg liveVideoMsg) {
        if (isFiltered(liveVideoMsg)) {
            return;
        }
        this.messages.add(liveVideoMsg);
        // After the add, getItemCount()-1 is the new message's row. E.g. growing from 3 to 4
        // messages inserts row 4.
        notifyItemRangeInserted(getItemCount() - 1, 1);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.messages.size() + 1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i, List list) {
        BaseRoomViewHolder holder = (BaseRoomViewHolder) viewHolder;
        if (getItemViewType(i) == -100) {
            LogFacade.info("LiveVideoMagsAdapter", "onBindViewHolder: type=-100, bind header");
            holder.bindWithPayloads(null, null, i, list);
            return;
        }
        LiveVideoMsg liveVideoMsg = this.messages.get(i - 1);
        LogFacade.debug("LiveVideoMagsAdapter", "onBindViewHolder: type=" + liveVideoMsg.type + ",msg=" + liveVideoMsg.msg + ", position " + holder.getBindingAdapterPosition());
        // Argument order differs from bind: bindWithPayloads takes the message first and the
        // listener second.
        holder.bindWithPayloads(liveVideoMsg, this.listener, i, list);
    }

    public synchronized void addMessages(List<LiveVideoMsg> list) {
        if (!list.isEmpty()) {
            // Collects the kept messages first, so one range notify covers them all; a batch that
            // is entirely filtered out sends nothing.
            ArrayList arrayList = new ArrayList();
            for (LiveVideoMsg liveVideoMsg : list) {
                if (!isFiltered(liveVideoMsg)) {
                    arrayList.add(liveVideoMsg);
                }
            }
            if (arrayList.isEmpty()) {
                return;
            }
            int size = this.messages.size();
            this.messages.addAll(arrayList);
            // The old size plus one is the first new row. E.g. 3 existing messages and 2 kept ones
            // insert rows 4 and 5.
            notifyItemRangeInserted(size + 1, arrayList.size());
        }
    }

    public final synchronized void removeOldest(int i) {
        // i must be between 0 and the list size, or subList throws. The oldest i messages are rows
        // 1 to i.
        this.messages.subList(0, i).clear();
        notifyItemRangeRemoved(1, i);
    }
}
