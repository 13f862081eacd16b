package sg.cymeza.voicechat;

import android.view.animation.PathInterpolator;

/** Material "fast out, slow in" curve that SpinnerDrawable uses to grow and shrink its arc. */
public final class ArcInterpolator extends PathInterpolator {
    public ArcInterpolator() {
        super(0.4f, 0.0f, 0.2f, 1.0f);
    }
}
