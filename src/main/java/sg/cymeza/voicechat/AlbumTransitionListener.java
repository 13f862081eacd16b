/*
 * Tracks a reorder animation on an AlbumView. Reordering is switched off when the animation starts
 * and back on when it ends. If it was still off at the end, the animator is released and the drag
 * origin moves to the target index.
 */
package sg.cymeza.voicechat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import sg.dalvadex.live.personal.second.profileedit.album.AlbumView;

public final class AlbumTransitionListener extends AnimatorListenerAdapter {
    public final AlbumView albumView;

    public AlbumTransitionListener(AlbumView albumView) {
        this.albumView = albumView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        AlbumView albumView = this.albumView;
        if (!albumView.reorderEnabled) {
            albumView.reorderAnimator.removeAllListeners();
            albumView.reorderAnimator.clone();
            albumView.reorderAnimator = null;
            // After this, the next drag starts from the index where the item landed.
            albumView.dragFromIndex = albumView.targetIndex;
        }
        albumView.reorderEnabled = true;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.albumView.reorderEnabled = false;
    }
}
