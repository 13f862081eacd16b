/*
 * Timeline row binding does nothing unless the owning adapter is a TimelineAdapter. The header
 * text is computed from the row's adapter position and message.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import sg.ixvalin.sdk.message.datatype.ImMessage;

/** Binder of centred timeline rows: shows the time header, then lets the subclass fill the row's content. */
public abstract class MessageViewAdapter<VH extends NoticeRowViewHolder> extends ChatItemBinder {
    public abstract void bindContent(VH viewHolder, ImMessage imMessage);

    /**
     * Subclasses may override this to suppress the header. By default, a header shows whenever its
     * formatted text is non-empty.
     */
    public boolean isShowable(ImMessage message) {
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void bindViewHolder(RecyclerView.ViewHolder holder, ImMessage message) {
        NoticeRowViewHolder viewHolder = (NoticeRowViewHolder) holder;
        if (getAdapter() instanceof TimelineAdapter) {
            String strFormatTimeHeader = ((TimelineAdapter) getAdapter()).formatTimeHeader(viewHolder.getAdapterPosition(), message);
            boolean zIsEmpty = TextUtils.isEmpty(strFormatTimeHeader);
            TextView textView = viewHolder.timeText;
            if (!zIsEmpty && isShowable(message)) {
                AppUtils3.setVisibility(0, textView);
            } else {
                AppUtils3.setVisibility(8, textView);
                // A hidden header also gets empty text, so a recycled row never keeps an earlier
                // row's header.
                strFormatTimeHeader = "";
            }
            textView.setText(strFormatTimeHeader);
            // Content is bound before the view is attached to the container.
            bindContent((VH) viewHolder, message);
            ViewGroup viewGroup = viewHolder.contentContainer;
            // Clearing the container first detaches a contentView left from an earlier bind,
            // because ViewGroup.addView rejects a child that still has a parent.
            viewGroup.removeAllViews();
            viewGroup.addView(viewHolder.contentView);
        }
    }
}
