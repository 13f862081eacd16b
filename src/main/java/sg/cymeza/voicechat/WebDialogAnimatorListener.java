/*
 * Closes a web dialog when an animation stops: cancel calls dismiss, and a normal end calls
 * dismissSelf. Animator.cancel also delivers onAnimationEnd after onAnimationCancel, so a
 * cancelled animation triggers both calls.
 */
package sg.cymeza.voicechat;

import android.animation.Animator;

import sg.dalvadex.live.web.CommonWebDialog;

public final class WebDialogAnimatorListener implements Animator.AnimatorListener {
    public final CommonWebDialog dialog;

    public WebDialogAnimatorListener(CommonWebDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        dialog.dismiss();
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        dialog.dismissSelf();
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
