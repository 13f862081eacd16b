/*
 * View binding for a constraint-layout dialog that holds a primary and a secondary button; the
 * layout itself serves as the binding's root view.
 */
package sg.cymeza.voicechat;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.ixvalin.live.uidesign.button.UIDesignCommonButton;

public final class DialogButtonsHolder implements ViewBinding3 {
    public final ConstraintLayout root;
    public final UIDesignCommonButton primaryButton;
    public final UIDesignCommonButton secondaryButton;

    /**
     * Buttons are stored in argument order: the first becomes primary, the second secondary.
     */
    public DialogButtonsHolder(ConstraintLayout view, UIDesignCommonButton firstButton, UIDesignCommonButton secondButton) {
        super();
        this.root = view;
        this.primaryButton = firstButton;
        this.secondaryButton = secondButton;
    }

    @Override
    public final View getRootView() {
        return this.root;
    }
}
