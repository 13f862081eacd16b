/*
 * Animator listener that calls the completion callback when the animation ends; a null callback
 * makes it a no-op.
 */
package sg.cymeza.voicechat;

import android.animation.Animator;

public final class AnimatorEndListener3 extends SimpleAnimatorListener {
	public final CompletionListener callback;

	public AnimatorEndListener3(CompletionListener completionListener) {
		this.callback = completionListener;
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		if (this.callback != null) {
			this.callback.onComplete();
		}
	}
}
