package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Holder of a centred timeline row (notices, tips): the time header over a container holding the row's content layout. */
public class NoticeRowViewHolder extends RecyclerView.ViewHolder {
    public final TextView timeText;
    public final ViewGroup contentContainer;
    public final View contentView;

    public NoticeRowViewHolder(LayoutInflater inflater, ViewGroup parent, int contentLayoutRes) {
        super(inflater.inflate(sg.cymeza.voicechat.imchat.R.layout.tj, parent, false));
        this.timeText = itemView.findViewById(sg.cymeza.voicechat.imchat.R.id.tv_message_time);
        this.contentContainer = itemView.findViewById(sg.cymeza.voicechat.imchat.R.id.notice_container);
        this.contentView = inflater.inflate(contentLayoutRes, this.contentContainer, false);
        this.contentContainer.addView(this.contentView);
    }
}
