/*
 * Holds the views and playback state of one blast-gift card. animateCount runs a ValueAnimator
 * from currentCount up to a target. reset hides the card, stops the counter, title and AnimView
 * player, and notifies the room listener; if the shared MP4 sound flag is set, it also queues a
 * MediaSdkStartTask on the IO executor. endGiftAnimation unschedules the end runnable, resets,
 * then releases the holder's releasable.
 */
package sg.cymeza.voicechat;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qgame.animplayer.AnimConfig;
import com.tencent.qgame.animplayer.AnimLayerConfig;
import com.tencent.qgame.animplayer.AnimView;
import com.yy.iheima.image.avatar.YYAvatar;

import sg.ixvalin.live.image.YYImageView;
import sg.ixvalin.live.image.YYNormalImageView;
import sg.ixvalin.live.text.DrawableSizeTextView;
import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;
import sg.dalvadex.live.widget.StrokeTextView;

public final class BlastGiftDisplayHolder extends ItemHolder3 {
    public BlastGiftAnimItem frameCallback = null;
    /**
     * Card height of 378 dp, converted to pixels once and shared by all holders.
     */
    public static final int cardHeight = ScreenUtils.dpToPx(378f);
    public RelativeLayout rootLayout;
    public YYNormalImageView giftImage;
    public AnimView animView;
    public DrawableSizeTextView numberText;
    public TextView descText;
    public StrokeTextView titleText;
    public YYAvatar avatarView;
    public View bottomView;
    public YYImageView iconImage;
    public BlastEntity animConfig;
    /**
     * Counter value the next animateCount starts from; begins at 1.
     */
    public int currentCount = 1;
    /** Bottom of the mic layout the card was last placed above, and the card's margin before that offset. */
    public int micLayoutBottom;
    public int baseBottomMargin;
    public int lastOffset = 0;
    /**
     * Static, so shared by all holders: when it is set, any holder's reset clears it and queues a
     * MediaSdkStartTask.
     */
    public static boolean sPlayingMp4Sound = false;

    /**
     * Includes this holder's hash code so log lines from different holders can be told apart.
     */
    public final String TAG = "BlastGift@" + this.hashCode();

    /**
     * Screen height in pixels less 50 dp, taken when the holder is created.
     */
    public final int availableHeight = AppUtils4.getDisplayMetrics().heightPixels - ScreenUtils.dpToPx(50.0F);

    /** The card's background image. */
    public final YYNormalImageView getBgImage() {
        return giftImage;
    }

    /** The gift's icon on the card. */
    public final YYImageView getGiftIcon() {
        return iconImage;
    }

    /** The combo count. */
    public final TextView getComboText() {
        return numberText;
    }

    /** The sender's name. */
    public final TextView getFromNameText() {
        return titleText;
    }

    /** The receiver's text. */
    public final TextView getToNameText() {
        return descText;
    }

    public BlastGiftDisplayHolder(ComponentHost host) {
        super(host);
    }


    /**
     * Set by animateCount and cleared in reset when an animator exists; while true, new count
     * animations are refused.
     */
    public boolean animating;
    public ValueAnimator countAnimator;

    /**
     * Drops the request while an earlier animation is flagged or still running, so calls made
     * during a count are not queued.
     */
    public final void animateCount(int target) {
        if (animating) return;

        if (countAnimator != null && countAnimator.isRunning()) return;

        animating = true;
        // The duration set below is 2000 ms for targets above 99, 1000 ms above 9, else 100 ms. So
        // counting from 1 to 150 takes two seconds, and from 1 to 5 a tenth of a second.
        countAnimator = ValueAnimator.ofInt(this.currentCount, target);
        countAnimator.addUpdateListener(new CountAnimationListener(this,target));

        // larger targets count up over a longer time
        countAnimator.setDuration(target > 99 ? 2000L : (target > 9 ? 1000 : 100));
        countAnimator.start();
    }


    public final void reset() {
        String tag = this.TAG;
        LogFacade.info(tag, "BlastGiftDisplayHolder reset");

        View itemView = this.itemView;
        // The view steps run only when itemView exists; the sound, listener and watchdog steps
        // below run either way.
        if (itemView != null) {
            itemView.setVisibility(View.GONE);
            itemView.clearAnimation();
            this.state = 0;
            YYNormalImageView giftImage = this.giftImage;
            if (giftImage != null) {
                giftImage.setImageUrl((String) null);
            }

            ValueAnimator countAnimator = this.countAnimator;
            if (countAnimator != null) {
                countAnimator.cancel();
                this.animating = false;
            }

            View titleText = this.titleText;
            if (titleText != null) {
                titleText.animate().cancel();
            }

            AnimView animView = this.animView;
            if (animView != null) {
                // Flags both the animation and layer configs as stopped, then rewinds the player
                // to frame 0, unhides it and clears the view's vertical offset.
                AnimationPlayer animPlayer = animView.z;
                AnimConfig onStartListener = animPlayer.getAnimConfig();
                if (onStartListener != null) {
                    onStartListener.stopped = true;
                }

                AnimLayerConfig onEndListener = animPlayer.getLayerConfig();
                if (onEndListener != null) {
                    onEndListener.stopped = true;
                }

                animPlayer.isHidden = false;
                animPlayer.frameIndex = 0;
                animView.setTranslationY(0.0F);
            }
        }

        LogFacade.info(tag, "stopPlaySoundEffect sPlayingMp4Sound:" + BlastGiftDisplayHolder.sPlayingMp4Sound);
        if (BlastGiftDisplayHolder.sPlayingMp4Sound) {
            BlastGiftDisplayHolder.sPlayingMp4Sound = false;
            AppExecutors.getInstance().execute(TaskType.IO, new MediaSdkStartTask());
        }

        ChatRoomListener listener = this.owner.getComponent().get(ChatRoomListener.class);
        if (listener != null) {
            listener.onReset();
        }

        // Removing the watchdog's runner from the main handler keeps it from firing after the card
        // is reset.
        ActionTask watchDog = this.watchDog;
        if (watchDog != null) {
            LogFacade.info("BlastGiftWatchDog", "stop watch");
            MainThreads.getHandler().removeCallbacks(watchDog.runner);
        }
    }

    public final void endGiftAnimation() {
        YYLog.info(this.TAG, "endGiftAnimation");
        // The scheduled end runnable is removed first so it cannot call back into a holder that is
        // already reset.
        ThreadUtils2.removeCallbacks(this.endRunnable);
        this.reset();
        ReleasableCallback releasable = this.releasable;
        if (releasable != null) {
            releasable.release();
        }

    }

    public final DispatchRunnable9 endRunnable;
    public final ActionTask watchDog;

    {
        // Both tasks are built in an instance initializer, which runs after super(host) returns
        // and before the empty constructor body.
        endRunnable = new DispatchRunnable9(this, 2);
        watchDog = new ActionTask(new AnimationRunnable(this, 1));
    }
}
