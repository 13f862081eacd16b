/*
 * RootViewProvider that keeps only the root LinearLayout; the two ShapeFrameLayouts and the
 * TextView passed in are not stored, and getView returns the root.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import sg.dalvadex.live.pkd.ShapeFrameLayout;

public final class ViewHolderWrapper implements RootViewProvider {
    public final LinearLayout root;

    public ViewHolderWrapper(final LinearLayout root,
            final ShapeFrameLayout shapeFl2, final ShapeFrameLayout shapeFl3,
            final TextView tvSelectTopic) {
        this.root = root;
    }

    @Override
    public final View getView() {
        return this.root;
    }
}
