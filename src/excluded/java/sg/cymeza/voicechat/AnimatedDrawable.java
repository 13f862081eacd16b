/*
 * Drawable that draws through its tinted parent and drives a shared array of Animators together as
 * one Animatable. It keeps redrawing while any animator is started. start is a no-op if any
 * animator is already started, and stop ends them all. The animators field must be assigned before
 * any of these methods run, because each one loops over it.
 */
package sg.cymeza.voicechat;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;

public abstract class AnimatedDrawable extends TintedDrawable implements Animatable {
    public Animator[] animators;

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        // invalidateSelf asks for another frame, so drawing continues until every animator has
        // stopped; one started animator is enough, so the loop returns at the first.
        for (Animator animator : this.animators) {
            if (animator.isStarted()) {
                invalidateSelf();
                return;
            }
        }
    }

    @Override
    public final boolean isRunning() {
        for (Animator animator : this.animators) {
            if (animator.isRunning()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void start() {
        Animator[] animatorArr = this.animators;
        int length = animatorArr.length;
        boolean z = false;
        int i10 = 0;
        while (true) {
            if (i10 >= length) {
                break;
            }
            if (animatorArr[i10].isStarted()) {
                z = true;
                break;
            }
            i10++;
        }
        // If even one animator is already started, none are restarted, so the group stays in step.
        if (z) {
            return;
        }
        for (Animator animator : this.animators) {
            animator.start();
        }
        // Invalidates once so the first animated frame is drawn without waiting for another
        // trigger.
        invalidateSelf();
    }

    @Override
    public final void stop() {
        for (Animator animator : this.animators) {
            // end rather than cancel, so each animator jumps to its final value.
            animator.end();
        }
    }

    public AnimatedDrawable(Context context) {
        super(context);
    }
}
