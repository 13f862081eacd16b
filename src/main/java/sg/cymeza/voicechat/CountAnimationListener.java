package sg.cymeza.voicechat;

import android.animation.ValueAnimator;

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
		holder.numberText.setText("x" + count + " ");
		BlastEntity giftInfo = holder.animConfig;
		if (giftInfo != null) {
			// For example, a gift value of 100 and count 120 give 12000, which picks the middle
			// icon (≥ 9999 and < 59999).
			int totalValue = giftInfo.giftValue * count;
			// icon tier depends on the accumulated value
			holder.iconImage.setImageResource(totalValue >= 59999 ? R.drawable.ds : totalValue >= 9999 ? R.drawable.dr : R.drawable.dq);
		}
		int target = this.targetValue;
		// At the target, reaching the gift count plays a 250 ms pop to 1.5x scale and back;
		// otherwise counting continues toward the gift count.
		if (count == target) {
			holder.currentCount = target;
			int maxCount = giftInfo != null ? giftInfo.giftCount : target;
			if (target >= maxCount) {
				holder.numberText.setScaleX(1.0F);
				holder.numberText.setScaleY(1.0F);
				holder.numberText.animate().scaleY(1.5F).scaleX(1.5F).setDuration(250L).withEndAction(() -> {
					holder.numberText.animate().scaleY(1.0F).scaleX(1.0F).setDuration(250L).start();
					holder.animating = false;
				}).start();
				return;
			}
			holder.animating = false;
			holder.animateCount(maxCount);
		}
	}
}
