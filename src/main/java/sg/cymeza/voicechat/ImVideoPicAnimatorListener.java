/*
 * Listens to the viewer's animation. On end it hides the viewer; on cancel it strips all listeners
 * from the viewer's animator set. In both cases it clears the viewer's stored set.
 */
package sg.cymeza.voicechat;

import android.animation.Animator;
import android.view.View;

import sg.dalvadex.live.imchat.videopic.ImVideoPicViewer;

public final class ImVideoPicAnimatorListener extends SimpleAnimatorListener {
    public final ImVideoPicViewer viewer;

    public ImVideoPicAnimatorListener(ImVideoPicViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        ImVideoPicViewer imVideoPicViewer = this.viewer;
        Animator animator = imVideoPicViewer.animatorSet;
        // The null check covers a cancel arriving after the stored set was already cleared.
        if (animator != null) {
            animator.removeAllListeners();
        }
        imVideoPicViewer.animatorSet = null;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        ImVideoPicViewer imVideoPicViewer = this.viewer;
        // View.GONE also takes the viewer out of layout once the animation finishes.
        imVideoPicViewer.setViewerVisibility(View.GONE);
        imVideoPicViewer.animatorSet = null;
    }
}
