/*
 * Slides a ConstraintLayout horizontally in three sequential stages, taking the offsets from a
 * shared BannerSlideState. Completion is handed to an AnimatorEndListener4 tied to anchorView. The
 * direction follows ActivityUtils.isRtl: translationX is positive for right-to-left layouts and
 * negative otherwise. The built AnimatorSet is stored on the state object before it starts, so it
 * stays reachable through that state.
 */
package sg.cymeza.voicechat;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class TranslationAnimationRunnable implements Runnable {
    public final ConstraintLayout view;
    public final BannerSlideState animationState;
    public final View anchorView;

    public TranslationAnimationRunnable(ConstraintLayout view, BannerSlideState animationState, View anchorView) {
        this.view = view;
        this.animationState = animationState;
        this.anchorView = anchorView;
    }

    @Override
    public final void run() {
        boolean rtl;
        ObjectAnimator firstStage;
        ObjectAnimator secondStage;
        ObjectAnimator thirdStage;

        rtl = ActivityUtils.isRtl();
        View target = this.view;
        BannerSlideState state = this.animationState;
        if (rtl) {
            // RTL 模式: 简单的位移动画（无缩放）
            // 第一阶段：从 translationX = 0 移到 enterOffset
            firstStage = ObjectAnimator.ofFloat(target, "translationX", 0f, state.enterOffset);

            // 第二阶段：从 enterOffset 移到 stayOffset
            secondStage = ObjectAnimator.ofFloat(target, "translationX", state.enterOffset, state.stayOffset);

            // 第三阶段：从 stayOffset 移动到 宽度 + exitOffset
            float screenWidth = target.getWidth();
            // getWidth is read when run executes, so the view should already be laid out. For
            // example, with width 400 and exitOffset 20, the RTL exit ends at translationX 420,
            // and the LTR exit ends at -420.
            thirdStage = ObjectAnimator.ofFloat(target, "translationX", state.stayOffset, state.exitOffset + screenWidth);
        } else {
            // LTR 模式
            // 第一阶段：从 translationX = 0 移到 -enterOffset
            firstStage = ObjectAnimator.ofFloat(target, "translationX", 0f, -state.enterOffset);

            // 第二阶段：从 -enterOffset 移到 -stayOffset
            secondStage = ObjectAnimator.ofFloat(target, "translationX", -state.enterOffset, -state.stayOffset);

            // 第三阶段：向左移动到 -(宽度 + exitOffset)
            float screenWidth = target.getWidth();
            thirdStage = ObjectAnimator.ofFloat(target, "translationX", -state.stayOffset, -(state.exitOffset + screenWidth));
        }

        // 设置每个阶段的持续时间
        firstStage.setDuration(300L);
        // The whole slide takes 2600 ms: 300 ms in, 2000 ms for the middle move and 300 ms out.
        secondStage.setDuration(2000L);
        thirdStage.setDuration(300L);

        // 创建顺序动画集
        state.animatorSet = new AnimatorSet();
        // The fresh AnimatorSet just stored on the state replaces any set left there by an earlier
        // run.
        state.animatorSet.playSequentially(firstStage, secondStage, thirdStage);

        // 添加监听器
        if (state.animatorSet != null) {
            state.animatorSet.addListener(new AnimatorEndListener4(state, anchorView));
        }

        if (state.animatorSet != null) {
            state.animatorSet.start();
        }
    }
}
