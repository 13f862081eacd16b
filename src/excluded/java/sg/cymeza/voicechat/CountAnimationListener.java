package sg.cymeza.voicechat;

import android.animation.ValueAnimator;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import sg.ixvalin.live.image.YYNormalImageView;

/**
 * Updates the "xN" counter and value icon of a gift display on each animation frame.
 */
public final class CountAnimationListener implements ValueAnimator.AnimatorUpdateListener {
	public final BlastGiftDisplayHolder viewHolder;
	public final int targetValue;

	public CountAnimationListener(BlastGiftDisplayHolder giftDisplayHolder, int totalCount) {
		super();
		this.viewHolder = giftDisplayHolder;
		this.targetValue = totalCount;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animator) {
		BlastGiftDisplayHolder holder = this.viewHolder;
		int count = (Integer) animator.getAnimatedValue();
		holder.countText.setText("x" + count + " ");
		BlastGiftInfo giftInfo = holder.giftInfo;
		if (giftInfo != null) {
			YYNormalImageView levelIcon = holder.levelIcon;
			// For example, unitValue 100 and count 120 give 12000, which picks the middle icon (≥
			// 9999 and < 59999).
			int totalValue = giftInfo.unitValue * count;
			ReentrantReadWriteLock.ReadLock readLock = SharedLocks.readLock;
			// icon tier depends on the accumulated value
			levelIcon.setImageResource(totalValue >= 59999 ? R.drawable.ds : totalValue >= 9999 ? R.drawable.dr : R.drawable.dq);
		}
		int target = this.targetValue;
		// At the target, reaching maxCount plays a 250 ms pop to 1.5x scale; otherwise counting
		// continues toward maxCount.
		if (count == target) {
			holder.currentCount = target;
			int maxCount = holder.giftInfo.maxCount;
			if (target >= maxCount) {
				holder.countText.setScaleX(1.0F);
				holder.countText.setScaleY(1.0F);
				holder.countText.animate().scaleY(1.5F).scaleX(1.5F).setDuration(250L).withEndAction(new HolderRunnable(holder, 3)).start();
				return;
			}
			holder.isAnimating = false;
			holder.animateCountTo(maxCount);
		}
	}
}
