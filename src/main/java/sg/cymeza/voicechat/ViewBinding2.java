/*
 * Holds a root View, a ConstraintLayout and a FrameLayout exactly as passed to the constructor,
 * and hands back the root through getRoot.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ViewBinding2 implements ViewBinding3 {
    public final View root;
    public final ConstraintLayout container;
    public final FrameLayout frameContainer;

    public ViewBinding2(View root, ConstraintLayout container, FrameLayout frameContainer) {
        this.root = root;
        this.container = container;
        this.frameContainer = frameContainer;
    }

    /**
     * Returns the plain View root, not either layout.
     */
    @Override
    public final View getRoot() {
        return root;
    }
}
