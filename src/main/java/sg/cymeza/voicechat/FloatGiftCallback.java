package sg.cymeza.voicechat;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Queues the float gifts of a room and plays them one combo at a time on a {@link FloatGiftView}; the
 * view calls back {@link #onFinished()} when a combo has ended.
 */
public final class FloatGiftCallback {
    public final ComponentHost activityServiceWrapper;
    public final ViewGroup container;
    public final ViewGroup rootView;
    public final ArrayList<FloatGiftMessage> queue = new ArrayList<>();
    /** The gift on screen (the combo in progress), null when nothing is shown. */
    public FloatGiftMessage config;
    public FloatGiftView floatGiftView;
    private int comboCount;

    public FloatGiftCallback(ComponentHost host, ViewGroup container) {
        this.activityServiceWrapper = host;
        this.container = container;
        this.rootView = container;
    }

    /** Queues the gift; it plays at once when the screen is free or it continues the combo on screen. */
    public void showGift(FloatGiftMessage gift) {
        if (gift == null) {
            return;
        }
        synchronized (queue) {
            queue.add(gift);
        }
        dispatchNext();
    }

    /** Plays the gift now: a new banner, or one more of the combo on screen. */
    public void show(FloatGiftMessage gift) {
        if (floatGiftView == null) {
            floatGiftView = new FloatGiftView(rootView, activityServiceWrapper, this);
        }
        FloatGiftView view = floatGiftView;
        boolean combo = view.isVisible() && config != null && FloatGiftQueue.isSameCombo(gift, config);
        int oldCount = combo ? comboCount : 0;
        comboCount = oldCount + 1;
        config = gift;
        if (!combo) {
            view.getMicUidList().clear();
            view.getMicUidList().add(gift.toUid);
            view.getGiftImage().loadUrl(TextUtils.isEmpty(gift.localUri) ? gift.giftUrl : gift.localUri);
            view.loadFlightImage(comboCount);
        }
        view.setPendingGift(gift);
        view.setAnimating(true);
        view.getRootViewItem().setVisibility(View.VISIBLE);
        view.playGiftAnimation(gift, oldCount, comboCount);
    }

    /** The combo on screen has ended: the next queued gift, if any, is played. */
    public void onFinished() {
        config = null;
        comboCount = 0;
        dispatchNext();
    }

    private void dispatchNext() {
        FloatGiftMessage next;
        synchronized (queue) {
            if (queue.isEmpty()) {
                return;
            }
            FloatGiftView view = floatGiftView;
            if (view != null && view.isVisible() && (view.isPlaying() || !FloatGiftQueue.canShow(queue.get(0), config))) {
                return;
            }
            next = queue.remove(0);
        }
        show(next);
    }

    /** Drops the queued gifts and takes down the gift on screen. */
    public void release() {
        synchronized (queue) {
            queue.clear();
        }
        config = null;
        comboCount = 0;
        if (floatGiftView != null) {
            ThreadUtils2.removeCallbacks(floatGiftView.getResetRunnable());
            floatGiftView.reset();
        }
    }
}
