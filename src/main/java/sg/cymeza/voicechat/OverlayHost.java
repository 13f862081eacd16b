/*
 * Keeps at most one overlay view: clearOverlay detaches the current overlay from its parent and
 * drops the reference. Each overlay adds itself to a container in attachTo and removes itself in
 * detach. The animated and loading variants start their animations after being added and stop them
 * before removal. They skip animation while PerformanceHelper reports downgrade mode.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import sg.ixvalin.live.image.YYNormalImageView;

public final class OverlayHost {
    public boolean attached;
    public ViewGroup container;
    public BaseOverlay overlay;

    public final void clearOverlay() {
        BaseOverlay baseOverlay = this.overlay;
        // With no current overlay the call does nothing.
        if (baseOverlay != null) {
            baseOverlay.detach();
            this.overlay = null;
        }
    }

    public static abstract class BaseOverlay extends FrameLayout {
        public void attachTo(ViewGroup viewGroup) {
            viewGroup.addView(this);
        }

        public void detach() {
            // getParent is null when the view was never added or has already been removed, so
            // detaching twice is a no-op.
            ViewGroup viewGroup = (ViewGroup) getParent();
            if (viewGroup != null) {
                viewGroup.removeView(this);
            }
        }

        public BaseOverlay(Context context) {
            super(context);
        }
    }

    public static final class SimpleOverlay extends BaseOverlay {
        public SimpleOverlay(Context context) {
            super(context);
        }
    }

    public static final class PlainOverlay extends BaseOverlay {
        public PlainOverlay(Context context) {
            super(context);
        }

        @Override // android.view.View
        public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public static final class AnimatedOverlay extends BaseOverlay {
        public AnimatedOverlay(Context context) {
            super(context);
        }

        @Override
        public final void attachTo(ViewGroup viewGroup) {
            viewGroup.addView(this);
            // The background is set only after the view joins the group. A resource that is not an
            // AnimationDrawable is simply shown as it is.
            setBackgroundResource(R.drawable.c_);
            Drawable background = getBackground();
            // In downgrade mode the drawable is attached but never started.
            if ((background instanceof AnimationDrawable) && !PerformanceHelper.isDowngradeEnabled()) {
                ((AnimationDrawable) background).start();
            }
        }

        @Override
        public final void detach() {
            Drawable background = getBackground();
            if (background instanceof AnimationDrawable) {
                ((AnimationDrawable) background).stop();
            }
            // Resource 0 removes the background, so the next attachTo installs and starts it
            // afresh.
            setBackgroundResource(0);
            super.detach();
        }
    }

    public static final class LoadingOverlay extends BaseOverlay {
        public YYNormalImageView rightImage;
        public YYNormalImageView leftImage;

        public LoadingOverlay(Context context) {
            super(context);
        }

        @Override
        public final void attachTo(ViewGroup viewGroup) {
            viewGroup.addView(this);
            startAnimations();
        }

        @Override
        public final void detach() {
            // Both animations are cleared before the view leaves its parent; a missing image view
            // is skipped.
            View leftImage = this.leftImage;
            if (leftImage != null) {
                leftImage.clearAnimation();
            }
            View rightImage = this.rightImage;
            if (rightImage != null) {
                rightImage.clearAnimation();
            }
            super.detach();
        }

        public final void startAnimations() {
            // Both image views must be set; otherwise attachTo only adds the view and nothing is
            // shown or animated.
            if (getContext() == null || this.leftImage == null || this.rightImage == null) {
                return;
            }
            this.leftImage.setVisibility(View.VISIBLE);
            // In downgrade mode only the left image is made visible, keeping whatever image it
            // already had, and nothing animates.
            if (PerformanceHelper.isDowngradeEnabled()) {
                return;
            }
            this.leftImage.setImageResource(R.drawable.g4);
            this.rightImage.setImageResource(R.drawable.g4);
            this.rightImage.setVisibility(View.VISIBLE);
            this.leftImage.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.t));
            this.rightImage.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.u));
        }
    }
}
