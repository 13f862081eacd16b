/*
 * RecyclerView adapter for chat messages that picks a ChatItemBinder for each row.
 * registerViewType maps a message type to the index of its binder, and getItemViewType turns each
 * message into a view type through that registry. onCreateViewHolder and onBindViewHolder look up
 * the binder by that type, falling back to the binder for activeType when none is registered.
 * setItems replaces the whole list, diffing it against the old one by id and saved status so only
 * changed rows are redrawn. updateMessage copies one message's new status into the stored copy and
 * refreshes that row.
 */
package sg.cymeza.voicechat;

import android.util.SparseIntArray;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sg.ixvalin.sdk.message.datatype.ImMessage;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Message type whose binder serves as the fallback; each getItemViewType call turns it into
     * defaultViewType.
     */
    public int activeType;
    /**
     * Lets unregistered types fall back while DebugFlags.enabled is set. Outside debug the
     * fallback is used anyway whenever a default binder exists.
     */
    public boolean allowUnknownTypes;
    public int defaultViewType;
    public ArrayList<ImMessage> messages = new ArrayList<>();
    public MessageListIndex typeRegistry = new MessageListIndex();
    /**
     * Maps each message id to the status it had when setItems last stored it, for use in the next
     * diff.
     */
    public HashMap<Long, Integer> statusMap = new HashMap<>();

    public final void setItems(List<ImMessage> list) {
        int size;
        StringBuilder builder = new StringBuilder("setItems size=");
        if (list == null) {
            size = 0;
        } else {
            size = list.size();
        }
        YYLog.info("MultiTypeAdapter", builder.append(size).append(" status=").append(this.statusMap.size()).toString());
        // The diff must be computed and dispatched before the fields are cleared, because the
        // callback reads these same messages and statusMap objects. A null list is diffed as
        // empty, so every old row is removed.
        androidx.recyclerview.widget.DiffUtil.calculateDiff(new MessageDiffCallback(this.messages, list == null ? new ArrayList<ImMessage>() : list, this.statusMap)).dispatchUpdatesTo(this);
        this.messages.clear();
        this.statusMap.clear();
        // With duplicate ids statusMap keeps only the last status, while both messages stay in the
        // list.
        if (!FirebaseReporter.isEmptyCollection(list)) {
            for (int i = 0; i < list.size(); i++) {
                ImMessage imMessage = list.get(i);
                this.messages.add(imMessage);
                this.statusMap.put(Long.valueOf(imMessage.id), Integer.valueOf(imMessage.status));
            }
        }
    }

    public final void updateMessage(ImMessage imMessage) {
        // The lookup goes through ImMessage equals, and a message not in the list is ignored.
        int indexOf = this.messages.indexOf(imMessage);
        if (indexOf < 0) {
            return;
        }
        // Only the status is copied, and statusMap keeps the old value. So a later setItems with
        // this same object sees a change: stored status 1, updated to 2, saved 1, and
        // areContentsTheSame returns false.
        this.messages.get(indexOf).status = imMessage.status;
        // refresh the changed row
        notifyItemChanged(indexOf);
    }

    public final void registerViewType(int i, ChatItemBinder itemViewBinder) {
        MessageListIndex messageListIndex = this.typeRegistry;
        SparseIntArray viewTypeIndexes = messageListIndex.viewTypeIndexes;
        ArrayList<ChatItemBinder> binders = messageListIndex.binders;
        // The binder's index is the count before it is added, so the first binder gets 0 and the
        // next 1. Registering a type again points it at the new binder.
        viewTypeIndexes.put(i, binders.size());
        binders.add(itemViewBinder);
        // The binder keeps a back reference to this adapter.
        itemViewBinder.adapter = this;
    }

    // item id: the id of the message at position i
    @Override
    public final long getItemId(int i) {
        // With no messages, any position gives -1 instead of an index error.
        if (this.messages.isEmpty()) {
            return -1L;
        }
        return this.messages.get(i).id;
    }

    // item count
    @Override
    public final int getItemCount() {
        return this.messages.size();
    }

    // view type of the message at position i; also refreshes the fallback type
    @Override
    public final int getItemViewType(int position) {
        ImMessage imMessage = this.messages.get(position);
        int messageType = MessageUtils.getMessageType(imMessage);
        DebugLog.info("MultiTypeAdapter", "getItemViewType type:" + messageType);
        MessageListIndex messageListIndex = this.typeRegistry;
        // This is a side effect: onCreateViewHolder and onBindViewHolder use this fallback, and it
        // is kept in step with activeType here.
        this.defaultViewType = messageListIndex.computePosition(this.activeType, null);
        // A message of type 70, or one with a nonzero recall code, gets the view type of message
        // type 5 whatever its own type.
        int itemViewType = imMessage.msgType == 70 || imMessage.getRecallCode() != 0 ? 5 : messageType;
        // The value computed here is the view type that RecyclerView later passes to
        // onCreateViewHolder.
        return messageListIndex.computePosition(itemViewType, imMessage);
    }

    // creates a view holder through the binder registered for the view type
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup recyclerView, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(recyclerView.getContext());
        RecyclerView parent = (RecyclerView) recyclerView;
        ChatItemBinder item = this.typeRegistry.getItem(viewType);
        if (item == null) {
            ChatItemBinder defaultItem = this.typeRegistry.getItem(this.defaultViewType);
            // Outside debug, a registered default binder covers every unknown type. In debug,
            // allowUnknownTypes must also be true, or it throws.
            if (!DebugFlags.enabled && defaultItem != null) {
                return defaultItem.createViewHolder(inflater, parent);
            }
            if (!this.allowUnknownTypes || defaultItem == null) {
                throw new IllegalStateException("MultiTypeAdapter onCreateViewHolder type not registered.");
            }
            return defaultItem.createViewHolder(inflater, parent);
        }
        return item.createViewHolder(inflater, parent);
    }

    // binds the message at position i through the binder registered for its view type
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The view type is recomputed from the message rather than read from the holder, which
        // also refreshes defaultViewType.
        int itemViewType = getItemViewType(position);
        ImMessage imMessage = this.messages.get(position);
        ChatItemBinder item = this.typeRegistry.getItem(itemViewType);
        if (item == null) {
            ChatItemBinder defaultItem = this.typeRegistry.getItem(this.defaultViewType);
            if (!DebugFlags.enabled && defaultItem != null) {
                defaultItem.bindViewHolder(holder, imMessage);
                return;
            } else if (this.allowUnknownTypes && defaultItem != null) {
                defaultItem.bindViewHolder(holder, imMessage);
                return;
            } else {
                // The error names the message's msgType, not the computed view type.
                throw new IllegalStateException("MultiTypeAdapter onBindViewHolder type " + ((int) imMessage.msgType) + " not registered.");
            }
        }
        item.bindViewHolder(holder, imMessage);
    }

    public static final class MessageDiffCallback extends androidx.recyclerview.widget.DiffUtil.Callback {
        public final Map<Long, Integer> oldStatuses;
        public final List<ImMessage> oldList;
        public final List<ImMessage> newList;

        // old list size
        @Override
        public final int getOldListSize() {
            return this.oldList.size();
        }

        // new list size
        @Override
        public final int getNewListSize() {
            return this.newList.size();
        }

        // same item when the message ids match
        @Override
        public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            ImMessage oldMessage = this.oldList.get(oldItemPosition);
            ImMessage newMessage = this.newList.get(newItemPosition);
            // Rows match by message id alone, so DiffUtil can follow the same message across moves
            // and status changes.
            return oldMessage.id == newMessage.id;
        }

        // same contents when it is the same message with an unchanged status
        @Override
        public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            boolean same;
            Integer num;
            ImMessage oldMessage = this.oldList.get(oldItemPosition);
            ImMessage newMessage = this.newList.get(newItemPosition);
            // An id missing from the saved statuses, such as a new message, counts as changed.
            if ((num = this.oldStatuses.get(Long.valueOf(newMessage.id))) == null) {
                return false;
            }
            // Contents match only when the very same object is in both lists and its status equals
            // the saved one. An equal but distinct object counts as changed.
            if (oldMessage == newMessage && newMessage.status == num.intValue()) {
                same = true;
            } else {
                same = false;
            }
            return same;
        }

        public MessageDiffCallback(List<ImMessage> oldList, List<ImMessage> newList, HashMap<Long, Integer> oldStatuses) {
            this.oldList = oldList;
            this.newList = newList;
            this.oldStatuses = oldStatuses;
        }
    }

    public final ImMessage getMessage(int i) {
        // An out-of-range position gives null instead of throwing.
        if (i >= 0 && i < this.messages.size()) {
            return this.messages.get(i);
        }
        return null;
    }
}
