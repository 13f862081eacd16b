/*
 * Applies each animated height value to the multi-chat panel. The chat list and chat recycler
 * views get the height directly, and the bottom background view gets it plus a fixed extra; each
 * view is updated only if present.
 */
package sg.cymeza.voicechat;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import sg.dalvadex.live.component.multichat.MultiChatManager;

/**
 * ValueAnimator update listener that applies the animated chat height to the MultiChatManager views.
 */
public final class ChatHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final MultiChatManager manager;

    public ChatHeightUpdateListener(MultiChatManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        final int STATIC_SOME_CONST = MultiChatManager.PANEL_TOP_OFFSET;
        MultiChatManager manager = this.manager;
        manager.getClass();
        // The animator must produce Integer values; any other type throws ClassCastException here.
        int height = (Integer) animation.getAnimatedValue();
        LogHelper3.log("updateChatHeight height:", height, "MultiChatManager");
        if (manager.chatListView != null) {
            // Each view's layout params must be MarginLayoutParams, and setLayoutParams is called
            // again so the new height triggers a layout pass.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) manager.chatListView.getLayoutParams();
            lp.height = height;
            manager.chatListView.setLayoutParams(lp);
        }
        if (manager.bottomBgView != null) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) manager.bottomBgView.getLayoutParams();
            // Example: an animated height of 400 gives the background 400 plus
            // BOTTOM_BG_EXTRA_HEIGHT, while the two chat views get exactly 400.
            lp.height = MultiChatManager.BOTTOM_BG_EXTRA_HEIGHT + height;
            manager.bottomBgView.setLayoutParams(lp);
        }
        if (manager.chatRecycleView != null) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) manager.chatRecycleView.getLayoutParams();
            lp.height = height;
            manager.chatRecycleView.setLayoutParams(lp);
        }
    }
}
