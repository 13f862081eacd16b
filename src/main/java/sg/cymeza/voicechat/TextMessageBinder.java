/*
 * Base binder for text chat rows on top of BaseUserMsgBinder. It creates TextMessageViewHolder
 * rows and styles them as outgoing (end-aligned, end arrow) or incoming (start-aligned, start
 * arrow), and subclasses set the text through bindMessageText. An outgoing message of type 1 in
 * status 1 or 2 while the network is down is marked status 4, both on the object and through
 * ImMessageHelper. The holder sends touches to a GestureDetector, opens a delete menu on long
 * click and resends on a state click when online.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import sg.ixvalin.sdk.message.datatype.ImMessage;
import sg.dalvadex.live.widget.VariableFontTextView;

public abstract class TextMessageBinder extends BaseUserMsgBinder {

    @Override
    public final void bindExtra(MessageViewHolder2 holder) {
        TextMessageViewHolder viewHolder = (TextMessageViewHolder) holder;
        // Clears the text and hides the translation area, so a recycled holder does not show
        // leftovers from another message.
        viewHolder.messageText.setText("");
        viewHolder.translatedContainer.setVisibility(View.GONE);
    }

    @Override
    public final void bindOutgoing(MessageViewHolder2 holder, ImMessage message) {
        TextMessageViewHolder viewHolder = (TextMessageViewHolder) holder;
        int textColor = NewResourceUtils.getColor(R.color.z5);
        NewResourceUtils.getColor(R.color.a0a);
        VariableFontTextView messageText = viewHolder.messageText;
        messageText.setBackgroundResource(sg.cymeza.voicechat.imchat.R.drawable.amh);
        viewHolder.arrowEnd.setVisibility(View.VISIBLE);
        viewHolder.arrowStart.setVisibility(View.GONE);
        // The translation area gets a rounded background of 12 dp, converted to pixels, with a
        // fixed solid color, and incoming rows use the same settings.
        GradientDrawableBuilder builder = new GradientDrawableBuilder();
        builder.setCornerRadius(DisplayUtils.dp2px(12.0F));
        builder.solidColor = 647997880;
        GradientDrawable drawable = builder.build();
        viewHolder.translatedContainer.setBackground(drawable);
        messageText.setTextColor(textColor);
        viewHolder.rootLayout.setGravity(Gravity.END);
        bindMessageText(viewHolder, message, textColor);
        // Only status 1 or 2 with msgType 1 qualifies. Status 2 with no network becomes 4, while
        // status 3 or any other message type stays as it is.
        byte status = message.status;
        if ((status == 1 || status == 2) && message.msgType == 1 && !NetworkUtils.isNetworkAvailable()) {
            // The object is changed alongside the stored record, so later binds of this message
            // see status 4 right away.
            message.status = 4;
            ImMessageHelper.updateStatus((byte) 4, message.chatId, message.id);
        }
    }

    @Override
    public final void bindIncoming(MessageViewHolder2 holder, ImMessage message) {
        TextMessageViewHolder viewHolder = (TextMessageViewHolder) holder;
        int textColor = NewResourceUtils.getColor(R.color.z6);
        NewResourceUtils.getColor(R.color.a07);
        viewHolder.messageText.setBackgroundResource(sg.cymeza.voicechat.imchat.R.drawable.amf);
        viewHolder.arrowStart.setVisibility(View.VISIBLE);
        viewHolder.arrowEnd.setVisibility(View.GONE);
        GradientDrawableBuilder builder = new GradientDrawableBuilder();
        builder.setCornerRadius(DisplayUtils.dp2px(12.0F));
        builder.solidColor = 647997880;
        GradientDrawable drawable = builder.build();
        viewHolder.translatedContainer.setBackground(drawable);
        // The incoming text color is only handed to bindMessageText and is not set on messageText
        // here, unlike the outgoing path.
        viewHolder.rootLayout.setGravity(Gravity.START);
        bindMessageText(viewHolder, message, textColor);
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, RecyclerView parent) {
        return new TextMessageViewHolder(inflater, parent);
    }

    /**
     * Subclasses fill messageText, and textColor is the color chosen for the message direction.
     */
    public abstract void bindMessageText(TextMessageViewHolder holder, ImMessage message, int textColor);

    public final class TextMessageViewHolder extends MessageViewHolder2 implements View.OnTouchListener {
        /**
         * Field initializers run after the superclass constructor returns, so contentView is
         * already set when this lookup runs.
         */
        public final LinearLayout rootLayout = (LinearLayout) contentView.findViewById(sg.cymeza.voicechat.imchat.R.id.msg_root);
        public final ImageView arrowStart;
        public final ImageView arrowEnd;
        public final VariableFontTextView messageText;
        public final ViewGroup translatedContainer;
        public GestureDetector gestureDetector;

        public TextMessageViewHolder(LayoutInflater inflater, RecyclerView parent) {
            super(inflater, parent, sg.cymeza.voicechat.imchat.R.layout.tn);
            contentView.findViewById(sg.cymeza.voicechat.imchat.R.id.msg_container);
            arrowStart = (ImageView) contentView.findViewById(sg.cymeza.voicechat.imchat.R.id.msg_container_arrow_start);
            arrowEnd = (ImageView) contentView.findViewById(sg.cymeza.voicechat.imchat.R.id.msg_container_arrow_end);
            messageText = (VariableFontTextView) contentView.findViewById(sg.cymeza.voicechat.imchat.R.id.tv_message_text);
            VariableFontTextView translatedText = (VariableFontTextView) contentView.findViewById(sg.cymeza.voicechat.imchat.R.id.tv_translated_text);
            TextView translatedStatus = (TextView) contentView.findViewById(sg.cymeza.voicechat.imchat.R.id.tv_translated_status);
            ImageView translationProgress = (ImageView) contentView.findViewById(sg.cymeza.voicechat.imchat.R.id.iv_translation_progress);
            translatedContainer = (ViewGroup) contentView.findViewById(sg.cymeza.voicechat.imchat.R.id.translated_container);
            // Touches on the content go to onTouch, which feeds them to the GestureDetector.
            contentView.setOnTouchListener(this);
            contentView.setOnLongClickListener(null);
            Context context = contentView.getContext();
            if (context != null) {
                // The detector is created only when the content view has a context.
                gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener());
            }
        }

        @Override
        public final boolean onContentLongClick(View view, ImMessage message) {
            View anchor = this.rootLayout;
            if (anchor != null && anchor.getContext() != null) {
                // The menu is anchored on the root layout, and its action deletes this message
                // through ImMessageHelper. Returning true consumes the long click, and with no
                // anchor or context the method returns false.
                new MessageMenuPopup(anchor, message).show(() -> ImMessageHelper.deleteMessage(message));
                return true;
            }
            return false;
        }

        @Override
        public final void onStateClick() {
            ImMessage message = this.message;
            // The resend runs on TaskExecutor only when the network is available, and otherwise
            // the click does nothing.
            if (NetworkUtils.isNetworkAvailable()) {
                TaskExecutor.execute(new ResendMessageTask(message));
            }
        }

        @Override
        public final boolean onTouch(View view, MotionEvent event) {
            GestureDetector gestureDetector = this.gestureDetector;
            boolean handled = gestureDetector.onTouchEvent(event);
            gestureDetector.setOnDoubleTapListener(new TapGestureListener());
            // Returns whatever the detector reports for the event.
            return handled;
        }
    }
}
