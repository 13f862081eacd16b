/*
 * Binds system notice rows in a chat timeline. Recalled messages get a text chosen by recall code
 * and by whether the current user sent them. Background notices get a text chosen by notice type.
 * createViewHolder looks up tipsView once, bindContent writes it, and isShowable keeps notices of
 * type -4 out of the list.
 */
package sg.cymeza.voicechat;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import sg.ixvalin.sdk.message.datatype.ImChatItem;
import sg.ixvalin.sdk.message.datatype.ImMessage;
import sg.dalvadex.live.aidl.UserInfoStruct;
import sg.dalvadex.live.imchat.datatypes.BGNoticeMessage;

public final class BgNoticeAdapter extends MessageViewAdapter<NoticeRowViewHolder> {

    /**
     * Row holder whose tipsView is filled in by createViewHolder right after construction;
     * bindContent assumes it is set.
     */
    public static final class BgNoticeViewHolder extends NoticeRowViewHolder {
        public TextView tipsView;

        public BgNoticeViewHolder(LayoutInflater inflater, RecyclerView container, int layoutRes) {
            super(inflater, container, layoutRes);
        }
    }

    @Override
    public final void bindContent(NoticeRowViewHolder holder, ImMessage message) {
        BgNoticeViewHolder viewHolder = (BgNoticeViewHolder) holder;

        // Rows are styled only inside a TimelineAdapter and only for notices or recalled messages.
        // The else branch below needs recall code 0, so this condition lets only a BGNoticeMessage
        // reach it, and the cast there holds.
        if (getAdapter() instanceof TimelineAdapter && (message instanceof BGNoticeMessage || message.getRecallCode() != 0)) {
            viewHolder.tipsView.setBackgroundTintList(null);
            viewHolder.tipsView.setTextColor(NewResourceUtils.getColor(R.color.z7));

            TextView tipsView = viewHolder.tipsView;

            if (message.getRecallCode() != 0) {
                String text;
                // Code 4 and all other codes each choose between two strings by comparing the
                // sender uid with the current user's uid, which is 0 when no user is known.
                if (message.getRecallCode() == 4) {
                    text = message.uid == UserInfoHelper.safeUserInfo.getUidOrZero()
                        ? NewResourceUtils.getString(R.string.x8)
                        : NewResourceUtils.getString(R.string.x9);
                } else {
                    text = message.uid == UserInfoHelper.safeUserInfo.getUidOrZero()
                        ? NewResourceUtils.getString(R.string.x7)
                        : NewResourceUtils.getString(R.string.x2);
                }
                tipsView.setText(text);

                ImChatItem chatItem = MessageSdk.getCurrentChatItem();
                // True only when a current chat exists and its chatType passes isTwoOrFour.
                boolean shouldHideForPrivate = chatItem != null && StateUtils.isTwoOrFour(chatItem.chatType);

                // The extra lookup runs only for a code-4 recall sent by someone else in such a
                // chat. Its result goes to a UserNameCallback that holds this view holder.
                if (message.getRecallCode() == 4 && shouldHideForPrivate && message.uid != UserInfoHelper.safeUserInfo.getUidOrZero()) {
                    UserInfoManager manager = UserInfoManager.getInstance();
                    int uid = message.uid;
                    UserFieldFilter filter = UserFieldFilter.UID_AND_NICKNAME;
                    UserNameCallback callback = new UserNameCallback(viewHolder);
                    // The name-only filter; the manager falls back to the full profile when it is null.
                    manager.loadUserInfo(uid, filter, RequestOptions2.DEFAULT, callback);
                }
            } else {
                TimelineAdapter adapterInstance = (TimelineAdapter) getAdapter();
                UserInfoStruct userInfo = adapterInstance.userInfo;
                // Falls back to an empty nickname when the adapter has no user info or the name is
                // empty, so string e2 still formats.
                String nickname = (userInfo != null && !TextUtils.isEmpty(userInfo.name)) ? adapterInstance.userInfo.name : "";

                BGNoticeMessage noticeMsg = (BGNoticeMessage) message;
                int type = noticeMsg.getType();

                CharSequence displayText;
                // Type -4 shows a 16 dp image span, a space and string wn. Types 1 and 2 use fixed
                // strings, with only type 1 taking the nickname. Any other type shows the
                // message's own text.
                if (type == -4) {
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    builder.append(SpanUtils.INSTANCE.createImageSpan(R.drawable.qf, ScreenUtils.dpToPx(16.0f), ScreenUtils.dpToPx(16.0f)))
                        .append(" ")
                        .append(NewResourceUtils.getString(R.string.wn));
                    displayText = builder;
                } else if (type == 1) {
                    displayText = NewResourceUtils.getString(R.string.e2, nickname);
                } else if (type == 2) {
                    displayText = NewResourceUtils.getString(R.string.x1);
                } else {
                    displayText = noticeMsg.getText();
                }
                tipsView.setText(displayText);
            }
        }
    }

    /**
     * Only a BGNoticeMessage of type -4 is hidden; every other message, of any class, is showable.
     */
    @Override
    public final boolean isShowable(ImMessage message) {
        return !(message instanceof BGNoticeMessage) || ((BGNoticeMessage) message).getType() != -4;
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, RecyclerView container) {
        BgNoticeViewHolder viewHolder = new BgNoticeViewHolder(inflater, container, sg.cymeza.voicechat.imchat.R.layout.tm);
        viewHolder.tipsView = (TextView) viewHolder.itemView.findViewById(sg.cymeza.voicechat.imchat.R.id.tv_message_tips);
        return viewHolder;
    }
}
