/*
 * Listener for animations of a HideBottomViewOnScrollBehavior; each time an animation ends it sets
 * the behavior's x field back to null.
 */
package sg.cymeza.voicechat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;

/**
 * 动画结束时清除行为对象持有的当前动画
 */
public final class BehaviorAnimatorListener extends AnimatorListenerAdapter {

    /**
     * 对应的底部视图行为对象
     */
    public final HideBottomViewOnScrollBehavior behavior;

    /**
     * 构造器
     */
    public BehaviorAnimatorListener(HideBottomViewOnScrollBehavior behavior) {
        super();
        this.behavior = behavior;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Android also calls onAnimationEnd after a cancel, so the reset runs in both cases.
        this.behavior.x = null;
    }
}
