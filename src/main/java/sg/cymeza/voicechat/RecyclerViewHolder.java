/*
 * View holder that keeps a frame layout, a constraint layout, a RecyclerView and cancel and send
 * buttons, and exposes the frame layout as the binding root.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import sg.ixvalin.live.uidesign.button.UIDesignCommonButton;

public final class RecyclerViewHolder implements ViewBinding3 {
    public final FrameLayout rootLayout;

    public final UIDesignCommonButton cancelButton;

    public final ConstraintLayout contentLayout;

    public final RecyclerView recyclerView;

    public final UIDesignCommonButton sendButton;

    /**
     * Arguments come in the order cancel, send, content, list, which differs from the field order,
     * so callers must match this signature.
     */
    public RecyclerViewHolder(
            FrameLayout rootLayout,
            UIDesignCommonButton cancelButton,
            UIDesignCommonButton sendButton,
            ConstraintLayout contentLayout,
            RecyclerView recyclerView) {
        this.rootLayout = rootLayout;
        this.cancelButton = cancelButton;
        this.sendButton = sendButton;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    public final View getRootView() {
        return rootLayout;
    }
}
