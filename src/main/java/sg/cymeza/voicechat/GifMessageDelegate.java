/*
 * Binds GIF chat messages into RecyclerView rows and handles taps on them. createViewHolder builds
 * a GifViewHolder from the layout, and bindIncoming and bindOutgoing both end in bindImage.
 * bindImage loads either a one-time pre-animation or the final image into the Fresco view, with
 * auto-play on. The holder resends the message on a state tap and shows a popup menu on a long
 * press. Outgoing binding also moves a pending message of type 84 to status 4, both in memory and
 * through MessageSdk, when there is no network.
 */
package sg.cymeza.voicechat;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;

import sg.ixvalin.live.image.YYImageView;
import sg.ixvalin.sdk.message.datatype.ImMessage;
import sg.cymeza.voicechat.imchat.R;
import sg.dalvadex.live.imchat.datatypes.BGGifMessage;

public final class GifMessageDelegate extends BaseUserMsgBinder {
  public final class GifViewHolder extends MessageViewHolder2 {
    public final YYImageView picture;

    public GifViewHolder(LayoutInflater inflater, RecyclerView view) {
      super(inflater, view, R.layout.tg);
      this.picture = (YYImageView) this.contentView.findViewById(R.id.iv_picture);

      this.picture.getHierarchy();
      // Clears the overlay drawable at index 1 of the Fresco hierarchy once, when the holder is
      // created.
      this.picture
          .getHierarchy()
          .setOverlayImage(1, null);
    }

    @Override
    public final void onStateClick() {
      ImMessage current = this.message;
      // Only GIF messages are resent; any other message type in this holder ignores the tap.
      if (current instanceof BGGifMessage) {
        ResendGifTask item = new ResendGifTask((BGGifMessage) current);
        // The resend is handed to ThreadUtils2.runOrPost instead of being called directly from the
        // click handler.
        ThreadUtils2.runOrPost(item);
      }
    }

    @Override
    public final void onContentClick(View v, ImMessage imMessage) {
    }

    @Override
    public final boolean onContentLongClick(View view, ImMessage imMessage) {
      // Without a view or context no popup can be anchored, so false leaves the long press
      // unconsumed.
      if (view != null && view.getContext() != null) {
        Rect visibleRect = new Rect();
        view.getLocalVisibleRect(visibleRect);
        MultiMediaLongClickHelper helper =
            new MultiMediaLongClickHelper(view, imMessage);
        boolean isGif = imMessage instanceof BGGifMessage;
        if (isGif) {
          ((BGGifMessage) imMessage).getImageUrl();
        }

        if (isGif) {
          ((BGGifMessage) imMessage).getGifId();
        }

        // Shows the popup with a listener bound to this message; returning true consumes the long
        // press.
        helper.showPopupWindow(new TextInputKeyboardListener(imMessage));
        return true;
      }
      return false;
    }
  }

  public static void bindImage(GifViewHolder baseImageViewHolder, BGGifMessage bgMessage) {
    YYImageView imageView = baseImageViewHolder.picture;

    // Holders are recycled, so the hierarchy is reset first; otherwise the previous message's
    // image state could carry over.
    imageView.getHierarchy().reset();

    // The pre-animation is shown until it has been marked as played
    if (bgMessage.showPreAnimation()) {
      String loadingUrl = bgMessage.getPreAnimationUrl();
      imageView.setController(Fresco.newDraweeControllerBuilder()
          .setUri(loadingUrl)
          .setAutoPlayAnimations(true)
          .build());
      // Marking right after setting the controller means a later bind of the same message takes
      // the else branch and loads the final image.
      bgMessage.markPlayed(imageView.getContext());
    } else {
      String imageUrl = bgMessage.getImageUrl();
      imageView.setController(Fresco.newDraweeControllerBuilder()
          .setUri(imageUrl)
          .setAutoPlayAnimations(true)
          .build());
    }
  }

  @Override
  public final void bindIncoming(MessageViewHolder2 holder, ImMessage message) {
    GifViewHolder gifHolder = (GifViewHolder) holder;
    // A non-GIF message hides the picture rather than failing the cast.
    if ((message instanceof BGGifMessage)) {
      gifHolder.picture.setVisibility(View.VISIBLE);
      bindImage(gifHolder, (BGGifMessage) message);
    } else {
      gifHolder.picture.setVisibility(View.GONE);
    }
  }

  @Override
  public final RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, RecyclerView recyclerView) {
    return new GifMessageDelegate.GifViewHolder(inflater, recyclerView);
  }

  @Override
  public final void bindOutgoing(MessageViewHolder2 holder, ImMessage message) {
    // The cast fails for any message that is not a BGGifMessage, unlike bindIncoming, which
    // checks the type.
    bindImage((GifViewHolder) holder, (BGGifMessage) message);
    byte status = message.status;
    // Only messages in status 1 or 2 of type 84 are checked; with no network they move to status
    // 4.
    if (status == 1 || status == 2) {
      byte msgType = message.msgType;
      if (msgType == 84) {
        if (!ServiceBindingChecker.isNetworkConnected()) {
          message.status = 4;
          // Updating the store by chatId and message id keeps the saved status in step with the
          // field set above.
          MessageSdk.updateMessageStatus((byte) 4, message.chatId, message.id);
        }
      }
    }
  }
}
