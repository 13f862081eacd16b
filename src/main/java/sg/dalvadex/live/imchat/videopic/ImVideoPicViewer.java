package sg.dalvadex.live.imchat.videopic;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import sg.cymeza.voicechat.ComponentHost;
import sg.cymeza.voicechat.ImVideoPicAnimatorListener;
import sg.cymeza.voicechat.MessageListener;
import sg.cymeza.voicechat.PreviewPagerAdapter;
import sg.dalvadex.live.imchat.datatypes.BGVideoMessage;

/**
 * Full-screen viewer of a chat's pictures and videos: a pager of preview pages over a dimmed
 * background, with close, rotate and progress controls and a progress bar for saving a file.
 */
public final class ImVideoPicViewer {
    private static final long CLOSE_DURATION_MS = 200L;

    public final ComponentHost host;
    /** The screen's view wrapper that the pages use to reach the activity. */
    public final Object view;
    public final MessageListener listener;
    public final View rootView;
    public final ViewPager2 pager;
    public final PreviewPagerAdapter adapter;
    private final FragmentManager fragmentManager;

    public final View bgView;
    public final View closeView;
    public final View rotateView;
    public final View progressBar;
    public final ProgressBar saveProgressBar;

    /** The running close animation, if any. */
    public Animator animatorSet;

    public ImVideoPicViewer(ComponentHost host, Object view, MessageListener listener, View rootView,
            ViewPager2 pager, PreviewPagerAdapter adapter, FragmentManager fragmentManager, View bgView,
            View closeView, View rotateView, View progressBar, ProgressBar saveProgressBar) {
        this.host = host;
        this.view = view;
        this.listener = listener;
        this.rootView = rootView;
        this.pager = pager;
        this.adapter = adapter;
        this.fragmentManager = fragmentManager;
        this.bgView = bgView;
        this.closeView = closeView;
        this.rotateView = rotateView;
        this.progressBar = progressBar;
        this.saveProgressBar = saveProgressBar;
    }

    public void setViewerVisibility(int visibility) {
        rootView.setVisibility(visibility);
    }

    /** The page fragment shown now, found by the tag that the fragment adapter gives it. */
    public Fragment getCurrentFragment() {
        int position = pager.getCurrentItem();
        if (position < 0 || position >= adapter.getItemCount()) {
            return null;
        }
        return fragmentManager.findFragmentByTag("f" + adapter.getItemId(position));
    }

    public void setControlsVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        closeView.setVisibility(visibility);
        rotateView.setVisibility(visibility);
        progressBar.setVisibility(visibility);
    }

    /** Fades the viewer out and hides it; a second call while closing does nothing. */
    public void closeViewer() {
        if (animatorSet != null || rootView.getVisibility() != View.VISIBLE) {
            return;
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(rootView, View.ALPHA, rootView.getAlpha(), 0f),
                ObjectAnimator.ofFloat(bgView, View.ALPHA, bgView.getAlpha(), 0f));
        set.setDuration(CLOSE_DURATION_MS);
        set.addListener(new ImVideoPicAnimatorListener(this));
        animatorSet = set;
        set.start();
    }

    /** Leaves the viewer once the shown page is done: dragged away, or a one-time video has ended. */
    public void loopImage() {
        setControlsVisible(false);
        closeViewer();
    }

    /** Shows the save progress of a video file; the bar hides once the whole file is written. */
    public void updateSaveProgress(int current, int total, BGVideoMessage message) {
        if (total <= 0 || current >= total) {
            saveProgressBar.setVisibility(View.GONE);
            return;
        }
        saveProgressBar.setVisibility(View.VISIBLE);
        saveProgressBar.setMax(total);
        saveProgressBar.setProgress(current);
    }
}
