/*
 * Binds chat messages that carry an optional picture, title, body text, guide label and link into
 * a recycler row. createViewHolder inflates the row and caches its views on an ImgTextViewHolder;
 * bindOutgoing and bindIncoming set mirrored side margins and both call bindMessage, which shows
 * or hides each part by whether its value is empty and builds a click listener only when a link
 * exists. The holder forwards content clicks to that listener with a 500 ms guard against repeats,
 * and long clicks open a popup. bindExtra clears text and hides the picture.
 */
package sg.cymeza.voicechat;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import sg.ixvalin.live.image.YYNormalImageView;
import sg.ixvalin.sdk.message.datatype.ImMessage;
import sg.dalvadex.live.aidl.UserInfoStruct;
import sg.dalvadex.live.imchat.datatypes.BGImgTextMessage;

public final class ImgTextMessageBinder extends BaseUserMsgBinder {
    /**
     * Side margin of 5 dp placed on the end edge of outgoing bubbles and on the start edge of
     * incoming ones.
     */
    public static final int MARGIN = DimenUtils.dp2px(5.0f);

    public final class ImgTextViewHolder extends MessageViewHolder2 {
        /**
         * Id of the message last bound to this holder, starting at -1 when the holder is created.
         */
        public long chatId;
        /**
         * Set by bindMessage, and left null when the message has no link, which makes content
         * clicks do nothing.
         */
        public ExpandMessageClickListener linkAction;
        public Group skipGroup;
        public TextView skipView;
        public TextView titleView;
        public TextView contentView2;
        public YYNormalImageView pictureView;
        public ViewGroup textRoot;


        public ImgTextViewHolder(LayoutInflater inflater, ViewGroup parent, int layoutResId) {
            super(inflater, parent, layoutResId);
        }

        @Override
        public final void onContentClick(View view, ImMessage bean) {
            if (this.linkAction == null) {
                return;
            }
            if (view != null) {
                // Ignore repeated clicks within 500 ms
                Object tag = view.getTag(R.id.click_time_mills);
                Long now = SystemClock.uptimeMillis();
                // The click time is kept as a tag on the clicked view. With a stored time of 1000
                // a click at 1300 is skipped because 300 < 500, and since a skipped click does not
                // update the tag, a click at 1600 goes through.
                if (tag instanceof Long && now - ((Long) tag) < 500) {
                    LogFacade.info("ImgTextMsgBinder", "click too quick, skip");
                    return;
                }
                view.setTag(R.id.click_time_mills, now);
            }
            this.linkAction.onClick(view);
        }

        @Override
        public final void onStateClick() {
        }

        @Override
        public final boolean onContentLongClick(View view, final ImMessage message) {
            if (view == null || view.getContext() == null) {
                return false;
            }
            // Returns false when there is no view or context to show the popup in; otherwise the
            // popup runs AppContextProvider2.onMessageLongClick for this message and the long
            // click counts as handled.
            MultiMediaLongClickHelper helper = new MultiMediaLongClickHelper(view, message);
            helper.showPopupWindow(() -> AppContextProvider2.onMessageLongClick(message));
            return true;
        }
    }

    @Override
    public final void bindOutgoing(MessageViewHolder2 holder, ImMessage message) {
        ImgTextViewHolder textHolder = (ImgTextViewHolder) holder;
        // Outgoing bubbles get the margin at the end and zero at the start; bindIncoming does the
        // reverse, and each sets both sides so a recycled holder keeps no margin from its previous
        // use.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) textHolder.contentView.getLayoutParams();
        params.setMarginEnd(MARGIN);
        params.setMarginStart(0);
        bindMessage(textHolder, message);
    }

    @Override
    public final void bindIncoming(MessageViewHolder2 holder, ImMessage message) {
        ImgTextViewHolder textHolder = (ImgTextViewHolder) holder;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) textHolder.contentView.getLayoutParams();
        params.setMarginEnd(0);
        params.setMarginStart(MARGIN);
        bindMessage(textHolder, message);
    }

    @Override
    public final void bindExtra(MessageViewHolder2 holder) {
        ImgTextViewHolder textHolder = (ImgTextViewHolder) holder;
        // Clears text and hides the picture, so details from a previous message do not linger on a
        // reused holder.
        textHolder.titleView.setText("");
        textHolder.contentView2.setText("");
        AppUtils3.setViewVisibility(View.GONE, textHolder.pictureView);
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, RecyclerView parent) {
        ImgTextViewHolder holder =
                new ImgTextViewHolder(inflater, parent, sg.cymeza.voicechat.imchat.R.layout.th);
        holder.chatId = -1L;
        View itemView = holder.contentView;
        holder.textRoot = itemView.findViewById(sg.cymeza.voicechat.imchat.R.id.text_root);
        holder.pictureView = itemView.findViewById(sg.cymeza.voicechat.imchat.R.id.iv_picture);
        holder.titleView = itemView.findViewById(sg.cymeza.voicechat.imchat.R.id.tv_title);
        holder.contentView2 = itemView.findViewById(sg.cymeza.voicechat.imchat.R.id.tv_content);
        // The group is made to reference the skip label and its background, so bindMessage can
        // show or hide both through one visibility call on the group.
        Group group = itemView.findViewById(sg.cymeza.voicechat.imchat.R.id.message_skip_group);
        holder.skipGroup = group;
        group.setReferencedIds(new int[]{sg.cymeza.voicechat.imchat.R.id.message_skip,
                sg.cymeza.voicechat.imchat.R.id.message_skip_bg});
        holder.skipView = itemView.findViewById(sg.cymeza.voicechat.imchat.R.id.message_skip);
        group.setOnClickListener(holder);
        return holder;
    }

    public static void bindMessage(ImgTextViewHolder holder, ImMessage message) {
        // Messages of any other type leave the holder exactly as it was.
        if (!(message instanceof BGImgTextMessage)) {
            return;
        }
        BGImgTextMessage imgTextMessage = (BGImgTextMessage) message;
        String imgUrl = imgTextMessage.getImgurl();
        if (!TextUtils.isEmpty(imgUrl)) {
            AppUtils3.setViewVisibility(View.VISIBLE, holder.pictureView);
            // The picture's aspect ratio is set before its URL so the view is sized by the
            // message's ratio while the image loads.
            float ratio = (float) imgTextMessage.getImgRatio();
            YYNormalImageView pictureView = holder.pictureView;
            pictureView.setAspectRatio(ratio);
            pictureView.setImageUrl(imgUrl);
        } else {
            AppUtils3.setViewVisibility(View.GONE, holder.pictureView);
        }
        // The whole text block is hidden only when both title and content are empty; otherwise
        // each text view is hidden on its own when its value is empty.
        if (TextUtils.isEmpty(imgTextMessage.getTitle()) && TextUtils.isEmpty(imgTextMessage.getContent())) {
            holder.textRoot.setVisibility(View.GONE);
        } else {
            String title;
            holder.textRoot.setVisibility(View.VISIBLE);
            title = imgTextMessage.getTitle();
            TextView titleView = holder.titleView;
            if (TextUtils.isEmpty(title)) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(title);
            }
            title = imgTextMessage.getContent();
            TextView contentView = holder.contentView2;
            if (TextUtils.isEmpty(title)) {
                contentView.setVisibility(View.GONE);
            } else {
                contentView.setVisibility(View.VISIBLE);
                contentView.setText(title);
            }
        }
        // An empty link URL gives a null action, which turns content clicks into no-ops for this
        // message.
        holder.linkAction = TextUtils.isEmpty(imgTextMessage.getLinkurl())
                ? null : onMessageActionClick(imgTextMessage);
        holder.skipGroup.setVisibility(TextUtils.isEmpty(imgTextMessage.getGuide()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(imgTextMessage.getGuide())) {
            holder.skipView.setText(imgTextMessage.getGuide());
        }
        if (holder.chatId != message.id) {
            holder.chatId = message.id;
        }
    }

    /**
     * Builds the click listener's info from the message: the link becomes the content and the
     * title is the cached user name of the chat. chatId is cast to int for the lookup, and if that
     * id is 10000 and no name was found, the title falls back to a string resource. Four message
     * flags are copied onto info fields, and the message itself is attached.
     */
    private static ExpandMessageClickListener onMessageActionClick(BGImgTextMessage message) {
        BgImgTextInfo info = new BgImgTextInfo();
        info.content = message.getLinkurl();
        int uid = (int) message.chatId;
        UserInfoManager userInfoManager = UserInfoManager.getInstance();
        UserFieldFilter filter = new UserFieldFilter();
        filter.addFields("uid", "user_name");
        UserInfoStruct info2 = userInfoManager.getCachedUserInfo(uid, filter, null);
        if (info2 != null) {
            info.title = info2.name;
        }
        if (message.chatId == 10000L
                && TextUtils.isEmpty(info.title)) {
            info.title = ResourceUtils.getString2(R.string.d4);
        }
        info.pinned = message.isNeedToken();
        info.hidden = message.isHasTopbar();
        info.selected = message.isFollowWebTitle();
        info.visible = message.goExternalWeb();
        info.bgImage = message;
        ExpandMessageClickListener listener = new ExpandMessageClickListener();
        listener.expandInfo = info;
        return listener;
    }
}
