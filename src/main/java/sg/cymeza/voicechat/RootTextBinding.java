/*
 * View binding holding a ConstraintLayout root and one TextView. The constructor only stores both
 * references, and getRoot returns the root for attaching to a parent.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class RootTextBinding implements ViewBinding3 {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView textView;

    public RootTextBinding(@NonNull ConstraintLayout root, @NonNull TextView textView) {
        this.root = root;
        this.textView = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
