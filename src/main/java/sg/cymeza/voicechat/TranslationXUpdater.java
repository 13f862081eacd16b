/*
 * An animator listener that shifts the debug menu's submenu content horizontally to each animated
 * value.
 */
package sg.cymeza.voicechat;

import android.animation.ValueAnimator;

public final class TranslationXUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final DebugMenuView holder;

    public TranslationXUpdater(DebugMenuView holder) {
        this.holder = holder;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        Object value = animation.getAnimatedValue();
        // The animator must produce Integer values, as from ofInt; a Float value throws
        // ClassCastException.
        this.holder.submenuContent.setTranslationX(((Integer)value).intValue());
    }
}
