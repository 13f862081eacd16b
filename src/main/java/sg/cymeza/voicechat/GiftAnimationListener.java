package sg.cymeza.voicechat;

import android.view.View;

import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.BaseAnimationListener;

import sg.dalvadex.live.imchat.timeline.TextInputArea;

/** When the input bar's one-shot gift-button animation ends, the animated icon gives way to the send button again. */
public final class GiftAnimationListener extends BaseAnimationListener {
    public final TextInputArea inputArea;

    public GiftAnimationListener(TextInputArea inputArea) {
        this.inputArea = inputArea;
    }

    @Override
    public final void onAnimationStop(AnimatedDrawable2 drawable) {
        this.inputArea.sendAnimButton.setVisibility(View.GONE);
        this.inputArea.sendButton.setVisibility(View.VISIBLE);
    }
}
