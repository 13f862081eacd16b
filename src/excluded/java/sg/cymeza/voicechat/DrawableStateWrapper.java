/*
 * Holds the shared constant state for a wrapped drawable (tint, tint mode, base state and
 * configuration flags) and creates new WrappedDrawable instances from it.
 */
package sg.cymeza.voicechat;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public final class DrawableStateWrapper extends Drawable.ConstantState {
    public PorterDuff.Mode tintMode;
    public ColorStateList tintList;
    public Drawable.ConstantState baseState;
    public int changingConfigs;

    @Override
    public final int getChangingConfigurations() {
        // Own flags are ORed with the base state's flags, and a null base adds 0. Example:
        // changingConfigs 0x1 and base 0x4 give 0x5.
        return this.changingConfigs | (this.baseState != null ? this.baseState.getChangingConfigurations() : 0);
    }


    @Override
    public final Drawable newDrawable() {
        // Delegates to the Resources overload with null.
        return this.newDrawable(null);
    }

    @Override
    public final Drawable newDrawable(Resources resources) {
        WrappedDrawable wrapper = new WrappedDrawable(this, resources);
        // Runs after the wrapper is built and before it is returned.
        WrappedDrawable.ensureInitialized();
        return wrapper;
    }

}
