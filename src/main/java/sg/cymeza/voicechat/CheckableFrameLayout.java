/*
 * FrameLayout that keeps a checked flag and exposes it both through the Checkable interface and
 * through its drawable state, so drawables that react to the checked state follow it. setChecked
 * and toggle change the flag and request a refresh. The refresh calls onCreateDrawableState, which
 * adds the checked state while the flag is set.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

public final class CheckableFrameLayout extends FrameLayout implements Checkable
{
    public boolean checked;
    public static final int[] CHECKED_STATE_SET;
    
    public CheckableFrameLayout(final Context context) {
        super(context);
    }

    @Override
    public final int[] onCreateDrawableState(final int extraSpace) {
        // Asks for one extra slot so there is room to merge the single entry of CHECKED_STATE_SET.
        final int[] onCreateDrawableState = super.onCreateDrawableState(extraSpace + 1);
        if (this.checked) {
            View.mergeDrawableStates(onCreateDrawableState, CheckableFrameLayout.CHECKED_STATE_SET);
        }
        return onCreateDrawableState;
    }

    @Override
    public final boolean isChecked() {
        return this.checked;
    }

    @Override
    public final void setChecked(final boolean checked) {
        // Setting the current value again does nothing and skips the drawable refresh.
        if (this.checked != checked) {
            this.checked = checked;
            this.refreshDrawableState();
        }
    }

    @Override
    public final void toggle() {
        // Goes through setChecked so the drawable state is refreshed as well.
        this.setChecked(!this.checked);
    }

    static {
        // android.R.attr.state_checked
        CHECKED_STATE_SET = new int[] { 16842912 };
    }
}
