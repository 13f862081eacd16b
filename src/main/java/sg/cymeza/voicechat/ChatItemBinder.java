package sg.cymeza.voicechat;

import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import sg.ixvalin.sdk.message.datatype.ImMessage;

/** Base of the IM timeline binders: MessageAdapter creates and binds each view type's rows through one of these. */
public abstract class ChatItemBinder {
    public MessageAdapter adapter;

    public final MessageAdapter getAdapter() {
        return this.adapter;
    }

    public abstract RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, RecyclerView parent);

    public abstract void bindViewHolder(RecyclerView.ViewHolder holder, ImMessage message);
}
