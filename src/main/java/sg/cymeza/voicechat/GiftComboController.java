/*
 * Drives one combo gift banner slot through the inherited state values 0 (idle), 1 (shown) and 2
 * (hiding). showNext takes the head of comboQueue and hands it to showCombo. showCombo either
 * updates the shown banner's count and effect background in place or fills the views afresh, sets
 * state 1 and slides the banner in. hideRunnable sets state 2 and slides the info layout away,
 * then finishHide resets the views, returns to state 0 and notifies stateListener through hide().
 * The controller and viewHolder share the holder's flying, visible and gift fields.
 */
package sg.cymeza.voicechat;

import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.yy.iheima.image.avatar.YYAvatar;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import sg.ixvalin.live.image.RetryLoadCallback;
import sg.ixvalin.live.image.YYImageView;
import sg.ixvalin.live.image.YYNormalImageView;
import sg.dalvadex.live.widget.StrokeTextView;

/**
 * Shows gift combo banners one at a time from comboQueue. state 1 means a banner is on
 * screen, so the next combo updates it in place.
 */
public final class GiftComboController extends ItemHolder3 {
    public boolean paused;
    public GiftViewHolder viewHolder;
    public final ArrayList<ComboEntity> comboQueue;
    /**
     * While true, showNext only pushes back the holder's dismiss timer instead of showing the next
     * combo.
     */
    public boolean busy;
    /**
     * The last combo passed to showCombo, including lucky-gift rewards.
     */
    public ComboEntity currentCombo;
    /** The banner slot's view; dismissals are posted on it. */
    public View giftView;
    /** Told each time this slot goes back to idle. */
    public ReleasableCallback stateListener;
    /** True while the slot's views are being reset; no hide starts meanwhile. */
    public boolean animating;
    public final Runnable hideRunnable;
    /** Shows the next queued combo step; posted when a combo is merged into the queue. */
    public final Runnable dismissAction;

    public GiftComboController(ComponentHost host) {
        super(host);
        comboQueue = new ArrayList<>();
        busy = false;
        currentCombo = null;

        // Hides only when nothing is animating, state is not 2 and the root is still visible.
        // The state is set to 2 first; with animations on, the info layout slides a full screen
        // width off (right in RTL, left otherwise) over 300 ms.
        hideRunnable = () -> {
            if (!animating
                    && state != 2
                    && viewHolder.binding.root.getVisibility() != View.GONE) {
                GiftViewHolder holder = viewHolder;
                state = 2;
                if (!PerformanceHelper.isDegradedMode()) {
                    holder.binding.infoLayout.animate()
                            .x(ActivityUtils.isRtl()
                                    ? (float) AppUtils4.getDisplayMetrics2().widthPixels
                                    : (float) -AppUtils4.getDisplayMetrics2().widthPixels)
                            .setDuration(300L)
                            .withEndAction(this::finishHide)
                            .start();
                    return;
                }
                // Degraded mode resets the views at once.
                finishHide();
            }
        };

        dismissAction = this::showNext;
    }

    /**
     * Resets the banner once a hide has run, and only if the state is still 2: the effect
     * background goes back to dp, the slot is hidden and goes back to idle.
     */
    private void finishHide() {
        // showCombo sets state 1 again, so a combo that arrives during the 300 ms slide makes this
        // end action return and keeps the new banner.
        if (state != 2) {
            return;
        }
        GiftViewHolder holder = viewHolder;
        holder.binding.imageView.setImageResource(R.drawable.dp);
        holder.binding.frameImage.setVisibility(View.GONE);
        holder.flying = false;
        holder.binding.root.setVisibility(View.GONE);
        holder.visible = false;
        state = 0;
        // Any listener is told only after the views are reset and the state is 0.
        hide();
    }

    /** Tells the state listener that this slot is idle again. */
    public void hide() {
        ReleasableCallback listener = stateListener;
        if (listener != null) {
            listener.release();
        }
    }

    /**
     * A count animation (flying) or busy flag only delays the dismiss; a visible holder means a
     * banner is still up, so nothing happens. When the queue is empty, a hidden root resets the
     * slot to idle, and a shown root gets its dismiss timer pushed back.
     */
    public void showNext() {
        if (this.viewHolder.flying || this.busy) {
            this.viewHolder.rescheduleDismiss();
            return;
        }
        if (this.viewHolder.visible) {
            return;
        }
        // The list's own monitor guards the queue, so code adding combos must lock the same list.
        synchronized (this.comboQueue) {
            if (this.comboQueue.size() > 0) {
                // remove(0) keeps first-in, first-out order.
                ComboEntity next = this.comboQueue.remove(0);
                showCombo(next);
            } else {
                if (this.viewHolder.binding.root.getVisibility() == View.GONE) {
                    this.state = 0;
                    hide();
                } else if (viewHolder.binding.root.getVisibility() != View.GONE) {
                    viewHolder.rescheduleDismiss();
                }
            }
        }
    }

    /**
     * A null combo is ignored. Style 1 takes the lucky-gift reward path at the end; every other
     * style is a normal combo banner.
     */
    public void showCombo(ComboEntity combo) {
        if (combo == null) {
            return;
        }
        LogAppender.log(new StringBuilder("showCombo "), combo.id, "gift_tagComboGiftHolder");
        currentCombo = combo;
        if (combo.style != 1) {
            GiftViewHolder holder = viewHolder;
            ProfileItemHolder binding = holder.binding;

            binding.nameText.setText(combo.extraText);
            YYAvatar avatarView = binding.avatarView;
            avatarView.setVisibility(View.VISIBLE);
            avatarView.loadUrl(combo.avatar);
            binding.countText.setText(combo.nickName);
            int currentState = state;
            StrokeTextView levelText = binding.levelText;

            if (currentState == 1) {
                ComboEntity lastGift = holder.gift;
                // With no previous gift on the holder the old count counts as 1, so a first combo
                // of x1 does not animate.
                int lastAllCount = lastGift != null ? lastGift.allCount : 1;
                int nextAllCount = combo.allCount;
                int unitCost = combo.giftCost;
                holder.flying = true;
                // The label shows the combo's running total, not the increment.
                levelText.setText("x" + nextAllCount);
                holder.rescheduleDismiss();
                levelText.postDelayed(new TaskRunnable13(holder, 3), 300L);
                // The pop animation and background change run only when the total grows; an equal
                // or smaller total just updates the text.
                if (nextAllCount > lastAllCount) {
                    // Prices are count times unit cost, e.g. 3 x 2000 = 6000 before and 5 x 2000 =
                    // 10000 after.
                    int beforePrice = lastAllCount * unitCost;
                    int afterPrice = nextAllCount * unitCost;
                    levelText.setScaleX(1.6f);
                    levelText.setScaleY(1.6f);
                    levelText.animate().scaleX(0.85f).scaleY(0.85f).setDuration(100L).withEndAction(new DeferredTask6(holder, 2)).start();
                    YYNormalImageView imageView = holder.binding.imageView;
                    // update the effect background when the combo total crosses a price threshold
                    if (beforePrice < 59999) {
                        int resId;
                        if (afterPrice < 59999) {
                            if (beforePrice < 9999) {
                                if (afterPrice >= 9999) {
                                    ReentrantReadWriteLock.ReadLock lock = DrawableCache.readLock;
                                    if (afterPrice >= 59999) {
                                        resId = R.drawable.ds;
                                    } else {
                                        resId = R.drawable.dr;
                                    }
                                    imageView.setImageResource(resId);
                                } else if (beforePrice < 1999 && afterPrice >= 1999) {
                                    ReentrantReadWriteLock.ReadLock lock = DrawableCache.readLock;
                                    if (afterPrice >= 59999) {
                                        resId = R.drawable.ds;
                                    } else if (afterPrice < 9999) {
                                        resId = R.drawable.dq;
                                    } else {
                                        resId = R.drawable.dr;
                                    }
                                    imageView.setImageResource(resId);
                                }
                            }
                        } else {
                            ReentrantReadWriteLock.ReadLock lock = DrawableCache.readLock;
                            resId = R.drawable.ds;
                            imageView.setImageResource(resId);
                        }
                    }
                }
                // Storing this combo makes its total the baseline for the next in-place
                // comparison.
                holder.gift = combo;
                holder.pulse(false);
                return;
            } else if (currentState == 2) {
                // Coming from a hide, view animations on the slot and root are cleared before the
                // banner is refilled.
                giftView.clearAnimation();
                binding.root.clearAnimation();
            }
            holder.gift = combo;
            StringLogAppender.log(new StringBuilder("show dynamicImageUrl:"), combo.dynamicImageUrl, "gift_tagComboWrapper");
            YYImageView badgeImage = binding.badgeImage;
            // A dynamic image URL takes precedence over the static imgUrl.
            if (!TextUtils.isEmpty(combo.dynamicImageUrl)) {
                String url = combo.dynamicImageUrl;
                if (TextUtils.isEmpty(url)) {
                    badgeImage.loadImage("");
                } else {
                    badgeImage.loadWhenLaidOut(url, new RetryLoadCallback(badgeImage, url));
                }
            } else {
                badgeImage.loadUrl(combo.imgUrl);
            }
            // Tiers by total price: below 1999 dp, 1999 to 9998 dq, 9999 to 59998 dr, 59999 and up
            // ds; e.g. 10 x 1000 = 10000 gives dr.
            int amount = combo.allCount * combo.giftCost;
            ReentrantReadWriteLock.ReadLock lock = DrawableCache.readLock;

            int effectRes = amount >= 59999
                    ? R.drawable.ds
                    : (amount >= 9999 ? R.drawable.dr
                    : (amount >= 1999 ? R.drawable.dq
                    : R.drawable.dp));

            binding.imageView.setImageResource(effectRes);
            levelText.setText("x" + combo.allCount);
            // The state is set before the slide-in, so a combo arriving now takes the in-place
            // update path.
            state = 1;
            // The click handlers capture this combo, so taps refer to the banner that was shown,
            // not to later updates.
            avatarView.setOnClickListener(v -> holder.showSenderCard(combo));
            binding.infoLayout.setOnClickListener(v -> holder.reportGiftClick("combo_gift", combo));
            holder.slideIn();
            holder.pulse(true);
            return;
        }
        // Lucky-gift reward banner. The count shown is the reward count (extraFlag), not allCount.
        GiftViewHolder holder = viewHolder;
        LogFacade.info("gift_tagComboWrapper", "showLuckyGiftReward " + combo);
        ProfileItemHolder binding = holder.binding;
        binding.avatarView.setVisibility(View.VISIBLE);
        String avatar = combo.avatar;
        YYAvatar avatarView = binding.avatarView;
        avatarView.loadUrl(avatar);
        binding.countText.setText(combo.nickName);
        boolean noImage = TextUtils.isEmpty(combo.imgUrl);
        TextView nameText = binding.nameText;
        SpannedString rewardText;
        // Without an image the reward string gets an empty argument; otherwise a two-character
        // placeholder carrying a 16 dp image span of imgUrl is substituted.
        if (noImage) {
            rewardText = SpanFormatter.format(ResUtils.getString(R.string.aif), "");
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder("xx");
            int iconSize = DisplayUtils.dp2px(16.0f);
            // Flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE, and the span covers the whole
            // placeholder.
            builder.setSpan(new UrlImageSpan(combo.imgUrl, iconSize, iconSize, new ImageSpanCallback()), 0, builder.length(), 17);
            rewardText = SpanFormatter.format(ResUtils.getString(R.string.aif), builder);
        }
        nameText.setText(rewardText);
        // A later normal combo that arrives while this reward is shown uses this reward's allCount
        // as its previous count.
        holder.gift = combo;
        int iconType = combo.extraCode;
        YYImageView badgeImage = binding.badgeImage;
        // Reward type 1 uses the bundled drawable instead of loading imgUrl.
        if (iconType == 1) {
            badgeImage.setImageResource(R.drawable.wo);
        } else {
            badgeImage.loadUrl(combo.imgUrl);
        }
        String countLabel = "x" + combo.extraFlag;
        binding.levelText.setText(countLabel);
        // Setting state 1 here lets a following normal combo update this banner in place instead
        // of sliding a new one in.
        state = 1;
        avatarView.setOnClickListener(v -> holder.showSenderCard(combo));
        binding.infoLayout.setOnClickListener(v -> holder.reportGiftClick("lucky_gift_reward", combo));
        holder.slideIn();
        holder.pulse(true);
    }
}
