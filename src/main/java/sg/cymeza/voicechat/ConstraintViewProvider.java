package sg.cymeza.voicechat;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Default ViewBinding implementation backed by a root ConstraintLayout.
 */
public final class ConstraintViewProvider implements ViewBinding3 {
    /**
     * Root view bound to this provider.
     */
    public final ConstraintLayout root;

    /**
     * Creates a binding with the given root layout.
     *
     * @param root root view
     */
    public ConstraintViewProvider(ConstraintLayout root) {
        // Stored as given with no null check. getView returns this same instance on every call.
        this.root = root;
    }

    /**
     * Returns the root view.
     */
    @Override
    public final View getView() {
        return root;
    }
}
