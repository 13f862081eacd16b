/*
 * Binds chat picture messages into a RecyclerView. For both directions it copies the ImMessage
 * into an ImPictureMessage and loads the image from a local file if that exists, otherwise from
 * its URL. It then sizes the bubble from the image's aspect ratio. Outgoing messages with status 1
 * or 6 also show the upload percentage from the shared uploader's progress map. The nested holder
 * handles content taps, state taps (resend) and long presses (popup).
 */
package sg.cymeza.voicechat;

import android.app.Activity;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import sg.ixvalin.live.image.YYImageView;
import sg.ixvalin.sdk.message.datatype.ImMessage;
import sg.ixvalin.sdk.message.datatype.ImPictureMessage;
import sg.cymeza.voicechat.imchat.R;

public final class PictureMessageAdapter extends BaseUserMsgBinder {
    @Override
    public final RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, RecyclerView parent) {
        return new PictureViewHolder(inflater, parent);
    }

    @Override
    public final void bindIncoming(MessageViewHolder2 holder, ImMessage iMMessage) {
        // The holder must be a PictureViewHolder as produced by createViewHolder; the message is
        // copied into a new picture message rather than cast.
        PictureViewHolder pictureViewHolder = (PictureViewHolder) holder;
        ImPictureMessage imPictureMessage = new ImPictureMessage();
        imPictureMessage.copyFrom(iMMessage);
        bindPicture(pictureViewHolder, imPictureMessage);
    }

    @Override
    public final void bindOutgoing(MessageViewHolder2 holder, ImMessage iMMessage) {
        PictureViewHolder pictureViewHolder = (PictureViewHolder) holder;
        ImPictureMessage imPictureMessage = new ImPictureMessage();
        imPictureMessage.copyFrom(iMMessage);
        bindPicture(pictureViewHolder, imPictureMessage);
        int progress;
        byte status = imPictureMessage.status;
        // Only statuses 1 and 6 touch the progress overlay; for others this method leaves its
        // visibility as it was.
        if (status == 1 || status == 6) {
            MessageFileUploader uploader = HighlightState.getInstance().fileUploader;
            String path = imPictureMessage.getPath();
            // A path with no entry reads as -1, and anything outside 0 to 100 hides the overlay;
            // e.g. 42 shows it with "42%".
            if (!uploader.progressMap.containsKey(path)) {
                progress = -1;
            } else {
                progress = uploader.progressMap.get(path).intValue();
            }
            if (progress < 0 || progress > 100) {
                AppUtils3.setVisibility(8, pictureViewHolder.progressView);
                return;
            }
            AppUtils3.setVisibility(0, pictureViewHolder.progressView);
            pictureViewHolder.progressText.setText(progress + "%");
        }
    }

    @Override
    public final void bindExtra(MessageViewHolder2 holder) {
        // bindExtra always hides the progress overlay.
        AppUtils3.setVisibility(8, ((PictureViewHolder) holder).progressView);
    }

    public static void bindPicture(PictureViewHolder pictureViewHolder, ImPictureMessage imPictureMessage) {
        // The local path is handed to loadUrl before the existence check; each branch below then
        // sets the image again.
        pictureViewHolder.pictureView.loadUrl(imPictureMessage.getPath());
        String path = imPictureMessage.getPath();
        if (StringUtils3.fileExists(path)) {
            pictureViewHolder.pictureView.setImageURI(Uri.fromFile(new File(path)));
        } else {
            //set an empty uri avoid set the old url
            pictureViewHolder.pictureView.loadUrl(null);
            if (!TextUtils.isEmpty(imPictureMessage.getUrl())) {
                pictureViewHolder.pictureView.loadUrl(imPictureMessage.getUrl());
            }
        }
        int width = imPictureMessage.getWidth();
        int height = imPictureMessage.getHeight();
        float showWidth;
        float showHeight;

        // A zero width or height skips the ratio logic, avoiding a division by zero, and uses a
        // fixed 124 by 190 dp box.
        if (width != 0 && height != 0) {
            // isNarrow is true when the screen width minus 110 dp is under 240 dp; e.g. a 320 dp
            // wide screen leaves 210 dp, so capped bubbles are 210 dp wide.
            boolean isNarrow = (AppUtils4.getDisplayMetrics2().widthPixels - ScreenUtils.dpToPx(110)) < ScreenUtils.dpToPx(240);
            float radio = (float) width / height;
            String msgType = "";
            // A ratio of 3 or more gets a fixed 65 dp height; e.g. 900 by 300 gives ratio 3.0 and
            // a 240 by 65 dp bubble on a wide screen.
            if (radio >= 3) { //长图
                showHeight = ScreenUtils.dpToPx(65);
                showWidth = isNarrow ? (AppUtils4.getDisplayMetrics2().widthPixels - ScreenUtils.dpToPx(110)) : ScreenUtils.dpToPx(240);
                msgType = "radio >3";
            } else if (radio >= 4f / 3) { //宽且不很长
                showWidth = isNarrow ? (AppUtils4.getDisplayMetrics2().widthPixels - ScreenUtils.dpToPx(110)) : ScreenUtils.dpToPx(240);
                showHeight = showWidth / radio;
                msgType = "4/3 < radio <3";
            } else if (radio >= 9f / 14) {
                showWidth = ScreenUtils.dpToPx(240);
                showHeight = showWidth / radio;
                msgType = "9/14>radio>4/3";
            } else {//瘦高图
                showWidth = ScreenUtils.dpToPx(150);
                showHeight = ScreenUtils.dpToPx(320);
                msgType = "radio <9/14";
            }

            LogFacade.info("chat_im_optimize", msgType);
            YYLog.info("chat_im_optimize", "img msg width:" + imPictureMessage.getWidth() +
                    "  height:" + imPictureMessage.getHeight() + " ratio:" + radio
                    + "show width:" + ScreenUtils.pxToDp(showWidth) + "show height:" + ScreenUtils.pxToDp(showHeight));
        } else {
            showWidth = ScreenUtils.dpToPx(124);
            showHeight = ScreenUtils.dpToPx(190);
            YYLog.info("im_opt", "img msg width:" + imPictureMessage.getWidth() +
                    "  height:" + imPictureMessage.getHeight());
        }
        ViewGroup.LayoutParams params = pictureViewHolder.rootView.getLayoutParams();
        // The float sizes are truncated to whole pixels when applied to the root view.
        params.width = (int) showWidth;
        params.height = (int) showHeight;
        pictureViewHolder.rootView.setLayoutParams(params);
    }

    public final class PictureViewHolder extends MessageViewHolder2 {

        public final ViewGroup rootView;
        public final YYImageView pictureView;
        public final ViewGroup progressView;
        public final TextView progressText;

        public PictureViewHolder(LayoutInflater inflater, RecyclerView parent) {
            super(inflater, parent, R.layout.tk);
            rootView = contentView.findViewById(R.id.root);
            pictureView = contentView.findViewById(R.id.iv_picture);
            progressView = contentView.findViewById(R.id.ll_progress_view);
            ProgressBar progressBar = contentView.findViewById(R.id.progressBar);
            progressText = contentView.findViewById(R.id.tv_progress_percent);
        }

        @Override
        public final void onContentClick(View sourceView, ImMessage message) {
            // Taps outside a CompatBaseActivity do nothing. Otherwise the MessageItemView from the
            // activity's registry receives the message and the view's on-screen rect; if there is
            // none, the tap is ignored.
            Activity activity = ActivityUtils.getActivity(sourceView);
            if (!(activity instanceof CompatBaseActivity)) {
                return;
            }
            ServiceRegistry componentMgr = (ServiceRegistry) ((CompatBaseActivity) activity).getComponent();
            MessageItemView messageItemView = componentMgr.get(MessageItemView.class);
            if (messageItemView != null) {
                Rect targetRect = new Rect();
                sourceView.getGlobalVisibleRect(targetRect);
                messageItemView.layoutMessage(message, targetRect);
            }
        }

        @Override
        public final void onStateClick() {
            // Only a picture message leads to a resend task.
            if (message instanceof ImPictureMessage) {
                ImPictureMessage mPictureMsg = (ImPictureMessage) message;
                ImHandlerUtils.runOrPost(new MessageResendTask(mPictureMsg, 1));
            }
        }

        @Override
        public final boolean onContentLongClick(View contentView, ImMessage message) {
            // A missing view or context returns false, leaving the long press unconsumed.
            // Otherwise the popup's action forwards the message to MessageSdk.handleLongClick and
            // the press is consumed.
            if (contentView == null || contentView.getContext() == null) {
                return false;
            }
            new MultiMediaLongClickHelper(contentView, message).showPopupWindow(
                    () -> MessageSdk.handleLongClick(message));
            return true;
        }
    }

}
