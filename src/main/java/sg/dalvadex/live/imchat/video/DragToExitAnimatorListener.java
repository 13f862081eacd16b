/*
 * Runs when the slide-back animation of a DragToExitView ends and restores the viewer controls
 * hidden when the drag started. It sets full background opacity and shows the close button. For a
 * video preview fragment it also shows the rotate button and progress bar and turns the gift
 * overlay back on. It reaches the viewer through the view's listener.
 */
package sg.dalvadex.live.imchat.video;

import android.animation.Animator;
import android.view.View;

import androidx.fragment.app.Fragment;

import android.animation.AnimatorListenerAdapter;
import sg.dalvadex.live.imchat.videopic.ImVideoPicViewer;
import sg.dalvadex.live.imchat.videopic.ViewerDragListener;

public final class DragToExitAnimatorListener extends AnimatorListenerAdapter implements Animator.AnimatorListener {

    public DragToExitAnimatorListener(DragToExitView o) {
        view = o;
    }

    public final DragToExitView view;

    @Override
    public final void onAnimationEnd(Animator animator, boolean isReverse) {
        super.onAnimationEnd(animator, isReverse);
        final DragToExitView.DragToExitListener listener = view.listener;
        if (listener != null) {
            // The cast requires the listener to be a ViewerDragListener; any other implementation
            // throws ClassCastException.
            final ImVideoPicViewer picViewer = ((ViewerDragListener)listener).viewer;

            picViewer.bgView.setAlpha(1f);
            picViewer.closeView.setVisibility(View.VISIBLE);
            Fragment f = picViewer.getCurrentFragment();
            if (f instanceof VideoMsgPreviewFragment) {
                picViewer.rotateView.setVisibility(View.VISIBLE);
                picViewer.progressBar.setVisibility(View.VISIBLE);
                ((VideoMsgPreviewFragment) f).setGiftAlpha(true);
            }
        }
    }
}
