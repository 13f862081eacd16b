/*
 * Holds the views of a list item: a ConstraintLayout root, a UIDesignCommonButton and a
 * RecyclerView. Unlike ItemBinding2, it has no bind method, so the caller must pass in views it
 * has already found; getRoot returns the ConstraintLayout.
 */
package sg.cymeza.voicechat;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import sg.ixvalin.live.uidesign.button.UIDesignCommonButton;

public final class ListItemBinding2 implements ViewBinding3 {
    public final ConstraintLayout root;

    public final UIDesignCommonButton actionButton;

    public final RecyclerView recyclerView;

    public ListItemBinding2(
            ConstraintLayout root,
            UIDesignCommonButton actionButton,
            RecyclerView recyclerView) {
        this.root = root;
        this.actionButton = actionButton;
        this.recyclerView = recyclerView;
    }

    @Override
    public View getRoot() {
        return root;
    }

}
