/*
 * Renders chat video messages in a RecyclerView. createViewHolder builds a VideoMsgHolder that
 * caches the inflated views. bindOutgoing and bindIncoming copy the message into a fresh
 * BGVideoMessage and call bindVideoContent for thumbnail, duration and bubble size. They then set
 * the left and right spacers and the loading, play and state views. The holder's handlers pass the
 * message to a MessageItemView service on click, open a popup on long click, or queue a
 * VideoMsgRetryTask on a state click. Outgoing binds also read the HighlightState singleton to
 * tint a recently marked message and post a reset task.
 */
package sg.cymeza.voicechat;

import android.app.Activity;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import sg.ixvalin.live.image.YYImageView;
import sg.ixvalin.sdk.message.datatype.ImMessage;
import sg.ixvalin.sdk.message.datatype.ImVideoMessage;
import sg.cymeza.voicechat.common.TimeUtils;
import sg.dalvadex.live.imchat.datatypes.BGVideoMessage;
import sg.dalvadex.live.widget.RelativeTimeSpanTextView;

public final class VideoMsgBinder extends BaseUserMsgBinder {
    /**
     * Caches the views of one inflated video bubble; each field is looked up once in the
     * constructor and reused on every rebind.
     */
    public static final class VideoMsgHolder extends MessageViewHolder2 {
        /**
         * contentLayout is resized by bindVideoContent and holds the spacer views looked up in the
         * bind methods.
         */
        public final ViewGroup contentLayout;
        public final YYImageView thumbnailView;
        public final ImageView giftView;
        public final View statusView;
        public final TextView stateText;
        public final RelativeTimeSpanTextView timeText;
        public final TextView durationText;
        public final ImageView playIcon;
        /**
         * loadingView and playIcon are toggled as a pair throughout: when one is visible the other
         * is gone.
         */
        public final View loadingView;
        public final View paidLabel;

        public VideoMsgHolder(@NonNull LayoutInflater inflater,
                @Nullable RecyclerView parent) {
            // The superclass inflates the layout and exposes contentView for the lookups below;
            // findViewById returns null for any id absent from the layout.
            super(inflater, parent, sg.cymeza.voicechat.imchat.R.layout.tp);
            ViewGroup bg = contentView.findViewById(sg.cymeza.voicechat.imchat.R.id.background);
            contentLayout = contentView.findViewById(sg.cymeza.voicechat.imchat.R.id.layout_message_content);
            thumbnailView = contentView.findViewById(sg.cymeza.voicechat.imchat.R.id.iv_msg_video);
            giftView = contentView.findViewById(sg.cymeza.voicechat.imchat.R.id.iv_msg_gift);
            statusView = contentView.findViewById(sg.cymeza.voicechat.imchat.R.id.iv_video_msg_status);
            stateText = contentView.findViewById(sg.cymeza.voicechat.imchat.R.id.tv_msg_state);
            timeText = contentView.findViewById(sg.cymeza.voicechat.imchat.R.id.tv_msg_time);
            durationText = contentView.findViewById(sg.cymeza.voicechat.imchat.R.id.tv_video_duration);
            playIcon = contentView.findViewById(sg.cymeza.voicechat.imchat.R.id.iv_video_play);
            loadingView = contentView.findViewById(sg.cymeza.voicechat.imchat.R.id.iv_video_loading);
            paidLabel = contentView.findViewById(sg.cymeza.voicechat.imchat.R.id.paid_msg_label);
        }

        @Override
        public void onContentClick(View container, ImMessage message) {
            // Only a CompatBaseActivity provides the component registry; other hosts, or a missing
            // MessageItemView, make the click do nothing.
            Activity activity = ActivityUtils.getActivity(container);
            if (activity instanceof CompatBaseActivity) {
                ServiceRegistry registry = (ServiceRegistry) ((CompatBaseActivity) activity).getComponent();
                MessageItemView service = registry.get(MessageItemView.class);
                if (service != null) {
                    Rect rect = new Rect();
                    // The bubble's visible bounds in screen coordinates are passed to the service
                    // along with the message.
                    container.getGlobalVisibleRect(rect);
                    ImVideoMessage videoMessage;
                    if (message instanceof BGVideoMessage) {
                        videoMessage = (BGVideoMessage) message;
                    } else {
                        YYLog.info("GiftVideoMsgBinder", "message is not BigoVideoMessage");
                        videoMessage = new BGVideoMessage();
                        videoMessage.copyFrom(message);
                    }

                    service.layoutMessage(videoMessage, rect);
                }
            }
        }

        @Override
        public boolean onContentLongClick(View container, ImMessage message) {
            // Returning false leaves the long press unconsumed and shows no popup for a view
            // without a context.
            if (container == null || container.getContext() == null) {
                return false;
            }

            MultiMediaLongClickHelper multiMediaLongClickHelper =
                    new MultiMediaLongClickHelper(container, message);
            multiMediaLongClickHelper.showPopupWindow(new VideoMsgPopupCallback(container, message));
            return true;
        }

        @Override
        public void onStateClick() {
            // Any message that is not a BGVideoMessage is copied into a new BGVideoMessage.
            BGVideoMessage videoMessage;
            if (this.message instanceof BGVideoMessage) {
                videoMessage = (BGVideoMessage) this.message;
            } else {
                videoMessage = new BGVideoMessage();
                videoMessage.copyFrom(this.message);
            }
            // The task goes to ImHandlerUtils. The loading view is shown and the play icon hidden
            // right away, whether the task runs now or later.
            ImHandlerUtils.runOrPost(new VideoMsgRetryTask(videoMessage));
            AppUtils3.setVisibility(View.VISIBLE, loadingView);
            AppUtils3.setVisibility(View.GONE, playIcon);
        }
    }

    /**
     * Fills the thumbnail, duration text and bubble size used by both directions; the holder's
     * contentLayout must already have layout params.
     */
    public static void bindVideoContent(VideoMsgHolder holder, BGVideoMessage videoMessage) {
        /**
         * Thumbnail
         */
        String thumbPath = videoMessage.getThumbPath();
        // A local thumbnail file wins over the remote URL. With neither, the image is cleared so a
        // recycled holder does not keep an older thumbnail.
        if (StringUtils3.fileExists(thumbPath)) {
            File imgPath = new File(thumbPath);
            holder.thumbnailView.setImageURI(Uri.fromFile(imgPath));
        } else if (!TextUtils.isEmpty(videoMessage.getThumbUrl())) {
            holder.thumbnailView.loadUrl(videoMessage.getThumbUrl());
        } else {
            holder.thumbnailView.setImageURI((Uri) null);
        }

        // The gift image is always cleared and hidden for video content.
        holder.giftView.setImageResource(0);
        holder.giftView.setVisibility(View.GONE);

        /**
         * Duration
         */
        long duration = videoMessage.getDuration();
        // The duration is formatted as a millisecond timestamp. Forcing GMT+0 keeps the local
        // offset from shifting the hours, so 65000 ms reads 00:01:05 under an HH:mm:ss pattern.
        SimpleDateFormat formatter = TimeUtils.timeSecondFormat.get();
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        String time = formatter.format(duration);
        if (time == null) {
            time = "HHmmss";
        }

        //HH:mm:ss to mm:ss
        time = time.substring(3);
        // The text has had its first three characters cut, so 00:01:05 shows as 01:05 and a
        // 1:02:05 video shows as 02:05.
        holder.durationText.setText(time);

        videoMessage.getWidth();
        videoMessage.getHeight();

        final float width;
        final float height;
        float radio;

        // Both sides must be non-zero before dividing; otherwise a fixed 124x190 dp box is used.
        if (videoMessage.getWidth() != 0 && videoMessage.getHeight() != 0) {
            // radio is width over height, checked against thresholds from the widest shape to the
            // tallest.
            radio = (float) videoMessage.getWidth() / videoMessage.getHeight();
            String value;
            // A ratio of at least 3 gets a fixed 165x55 dp strip, whatever the exact ratio.
            if (radio >= 3f) {
                width = ScreenUtils.dpToPx(165);
                height = ScreenUtils.dpToPx(55);
                value = "radio >3";
            } else if (radio >= 4f / 3f) {
                width = ScreenUtils.dpToPx(165);
                height = width / radio;
                value = "4/3 < radio <3";
            } else if (radio >= 6f / 13f) {
                width = ScreenUtils.dpToPx(120);
                height = width / radio;
                value = "6/13>radio>4/3";
            } else {
                // Anything taller than 6/13 is capped at a fixed 120x260 dp.
                width = ScreenUtils.dpToPx(120);
                height = ScreenUtils.dpToPx(260);
                value = "radio <6/13";
            }

            LogFacade.info("chat_im_optimize", value);

            YYLog.info("chat_im_optimize",
                    "video msg width:" + videoMessage.getWidth() + "  height:"
                            + videoMessage.getHeight() + " ratio:" + radio +
                            "show width:" + ScreenUtils.pxToDp(width) + "show height:"
                            + ScreenUtils.pxToDp(height));
        } else {
            width = ScreenUtils.dpToPx(124);
            height = ScreenUtils.dpToPx(190);
            YYLog.info("im_opt",
                    "video msg width:" + videoMessage.getWidth() + "  height:"
                            + videoMessage.getHeight());
        }

        // The pixel sizes are truncated to int and applied to contentLayout, replacing the size
        // set by any earlier bind of this holder.
        ViewGroup.LayoutParams params = holder.contentLayout.getLayoutParams();
        params.width = (int) width;
        params.height = (int) height;

        holder.contentLayout.setLayoutParams(params);
    }

    @Override
    public void bindExtra(MessageViewHolder2 holder) {
        // Hides the gift, status, state, time and paid views; the holder must be a VideoMsgHolder
        // or the cast throws.
        VideoMsgHolder videoMsgHolder = (VideoMsgHolder) holder;
        AppUtils3.setVisibility(View.GONE, videoMsgHolder.giftView);
        AppUtils3.setVisibility(View.GONE, videoMsgHolder.statusView);
        AppUtils3.setVisibility(View.GONE, videoMsgHolder.stateText);
        AppUtils3.setVisibility(View.GONE, videoMsgHolder.timeText);
        AppUtils3.setVisibility(View.GONE, videoMsgHolder.paidLabel);
    }

    @Override
    public void bindOutgoing(MessageViewHolder2 holder, ImMessage message) {
        VideoMsgHolder videoHolder = (VideoMsgHolder) holder;
        // Every bind copies the message into a new BGVideoMessage, even when it already is one.
        BGVideoMessage videoMessage = new BGVideoMessage();
        videoMessage.copyFrom(message);
        bindVideoContent(videoHolder, videoMessage);

        boolean unread = videoMessage.isUnread();
        // Unread messages use their time field and read ones use sendReadTime; the time view is
        // hidden right after.
        videoHolder.timeText.setTimeMillis(unread ? videoMessage.time : videoMessage.sendReadTime);
        AppUtils3.setVisibility(View.GONE, videoHolder.timeText);

        View contentView = videoHolder.contentLayout;

        // Outgoing bubbles show the right spacer and hide the left one; bindIncoming does the
        // reverse.
        AppUtils3.setVisibility(View.VISIBLE, contentView.findViewById(sg.cymeza.voicechat.imchat.R.id.space_right));
        AppUtils3.setVisibility(View.GONE, contentView.findViewById(sg.cymeza.voicechat.imchat.R.id.space_left));

        byte status = message.status;
        View stateIcon = videoHolder.msgState;
        TextView stateText = videoHolder.stateText;

        // Statuses 1, 2 and 6 show the loading view and hide the play icon. Statuses 3, 4, 7, 11,
        // 12, 10, 16, 21, 24, 25, 26, 44 and 45 show the play icon. Any other status leaves these
        // views as an earlier bind of this holder left them.
        switch (status) {
            // Besides swapping loading for play, these preset the state text and its colour while
            // the text view stays hidden.
            case 4:
            case 7:
                AppUtils3.setVisibility(View.GONE, stateText);
                stateText.setText(R.string.wz);
                stateText.setTextColor(AppUtils4.getColor2(R.color.u8));
                AppUtils3.setVisibility(View.GONE, videoHolder.loadingView);
                AppUtils3.setVisibility(View.VISIBLE, videoHolder.playIcon);
                break;
            case 10:
            case 16:
            case 21:
            case 24:
            case 25:
            case 26:
            case 44:
            case 45:
                AppUtils3.setVisibility(View.GONE, videoHolder.loadingView);
                AppUtils3.setVisibility(View.VISIBLE, videoHolder.playIcon);
                break;
            case 1:
            case 2:
            case 6:
                // The state icon is hidden and its click listener removed, so tapping it does
                // nothing in these states.
                AppUtils3.setVisibility(View.GONE, stateIcon);
                stateIcon.setOnClickListener(null);

                AppUtils3.setVisibility(View.GONE, stateText);
                stateText.setText(R.string.acu);
                stateText.setTextColor(AppUtils4.getColor2(R.color.a09));
                AppUtils3.setVisibility(View.VISIBLE, videoHolder.loadingView);
                AppUtils3.setVisibility(View.GONE, videoHolder.playIcon);
                break;
            case 3:
            case 11:
            case 12:
                AppUtils3.setVisibility(View.GONE, videoHolder.loadingView);
                AppUtils3.setVisibility(View.VISIBLE, videoHolder.playIcon);
                AppUtils3.setVisibility(View.GONE, stateIcon);

                stateIcon.setOnClickListener(null);
                AppUtils3.setVisibility(View.GONE, stateText);
                // Invalid messages get the a08 colour with xf text; valid ones get xk with a09,
                // unless the highlight check below applies.
                if (!MessageUtils.isValid(message)) {
                    stateText.setTextColor(AppUtils4.getColor2(R.color.a08));
                    stateText.setText(R.string.xf);
                } else {
                    stateText.setTextColor(AppUtils4.getColor2(R.color.a09));
                    stateText.setText(R.string.xk);
                    // highlight this message if it was marked less than 4.5 seconds ago, then reset it later
                    long[] highlight = HighlightState.getInstance().lastHighlight;
                    // lastHighlight holds a message id at index 0, where 0 means none, and a mark
                    // time at index 1. A message marked at T and bound at T+3000 ms passes, since
                    // 3000 < 4500, so its text turns a08 and HighlightResetTask is posted 5000 ms
                    // later.
                    if (highlight[0] != 0L && highlight[0] == message.id && System.currentTimeMillis() - highlight[1] < 4500L) {
                        stateText.setTextColor(AppUtils4.getColor2(R.color.a08));
                        ThreadUtils2.postDelayed(new HighlightResetTask(message, videoHolder), 5000L);
                    } else {
                        stateText.setTextColor(AppUtils4.getColor2(R.color.a09));
                    }
                }
                break;
        }
    }

    /**
     * Mirrors the spacers of bindOutgoing and always hides the loading view. Status codes are not
     * examined here.
     */
    @Override
    public void bindIncoming(MessageViewHolder2 holder, ImMessage message) {
        // The holder must be a VideoMsgHolder; the message is copied into a fresh BGVideoMessage
        // just as bindOutgoing does.
        VideoMsgHolder videoMsgHolder = (VideoMsgHolder) holder;
        BGVideoMessage videoMessage = new BGVideoMessage();
        videoMessage.copyFrom(message);
        bindVideoContent(videoMsgHolder, videoMessage);

        View contentView = videoMsgHolder.contentLayout;
        AppUtils3.setVisibility(View.VISIBLE, contentView.findViewById(sg.cymeza.voicechat.imchat.R.id.space_left));
        AppUtils3.setVisibility(View.GONE, contentView.findViewById(sg.cymeza.voicechat.imchat.R.id.space_right));
        AppUtils3.setVisibility(View.GONE, videoMsgHolder.loadingView);
        AppUtils3.setVisibility(View.VISIBLE, videoMsgHolder.playIcon);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater,
            RecyclerView parent) {
        // Each call builds a new holder; its views are found once here and reused across every
        // later bind.
        return new VideoMsgHolder(inflater, parent);
    }
}
